/*
 * Stand-in for the administration system's organisational-structure service. It reads the table
 * the module's own SQL reads, ADM_ESTRUCTURA_ORGANIZACIONAL, through the java:/RigDS data source;
 * a regional is a row whose code is one character long.
 */
package ec.gov.sri.adm.servicio;

import ec.gov.sri.adm.ejb.entity.interfaces.EstructuraOrganizacionalValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ServicioEstructuraOrganizacional {

	private static final String SQL_POR_CODIGO = "SELECT codigo, descripcion FROM adm_estructura_organizacional WHERE codigo = ?";
	private static final String SQL_REGIONALES = "SELECT codigo, descripcion FROM adm_estructura_organizacional WHERE LENGTH(codigo) = ? ORDER BY codigo";

	public EstructuraOrganizacionalValue getEstrucutraOrganizacional(String codigo) {
		List<EstructuraOrganizacionalValue> lista = consultar(SQL_POR_CODIGO, codigo);
		return lista.isEmpty() ? null : lista.get(0);
	}

	public Collection<EstructuraOrganizacionalValue> obtenerRegionales() {
		return consultar(SQL_REGIONALES, Integer.valueOf(1));
	}

	private List<EstructuraOrganizacionalValue> consultar(String sql, Object valor) {
		List<EstructuraOrganizacionalValue> lista = new ArrayList<EstructuraOrganizacionalValue>();
		try {
			DataSource dataSource = (DataSource) new InitialContext().lookup("java:openejb/Resource/RigDS");
			Connection conn = dataSource.getConnection();
			try {
				PreparedStatement ps = conn.prepareStatement(sql);
				ps.setObject(1, valor);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					lista.add(new EstructuraOrganizacionalValue(rs.getString(1), rs.getString(2)));
				}
			} finally {
				conn.close();
			}
		} catch (NamingException | SQLException e) {
			throw new IllegalStateException("No se pudo consultar la estructura organizacional", e);
		}
		return lista;
	}
}
