/*
 * Host stand-in: starts the module in embedded Apache OpenEJB, in place of the JBoss server, on
 * the database stand-in (H2 in Oracle mode, in memory) built from the module's schema plus the
 * two procedures of ProcedimientosAnexos, with RIG_ANEXO_PERSISTENCIA naming the stand-in annex
 * persistence bean (stubs.anexo.PersistenciaAnexoImpl) for every operativo. One container serves
 * the whole JVM. Its main method registers an annex through PersistenciaDaoLocal and prints it back.
 */
package stubs.host;

import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.Context;
import javax.naming.InitialContext;

public final class ContenedorRig {

	public static final String URL = "jdbc:h2:mem:rig;MODE=Oracle;DB_CLOSE_DELAY=-1";
	private static EJBContainer contenedor;

	private ContenedorRig() {
	}

	public static synchronized EJBContainer obtener() throws Exception {
		if (contenedor == null) {
			crearBaseDatos();
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
			Properties propiedades = new Properties();
			propiedades.put("RigDS", "new://Resource?type=DataSource");
			propiedades.put("RigDS.JdbcDriver", "org.h2.Driver");
			propiedades.put("RigDS.JdbcUrl", URL);
			propiedades.put("RigDS.UserName", "sa");
			propiedades.put("RigDS.Password", "");
			propiedades.put("tomee.jpa.cdi", "false");
			contenedor = EJBContainer.createEJBContainer(propiedades);
		}
		return contenedor;
	}

	/** Looks a bean up by its local JNDI name, as the module's own callers do. */
	@SuppressWarnings("unchecked")
	public static <T> T buscar(String nombre) throws Exception {
		obtener();
		return (T) new InitialContext().lookup(nombre);
	}

	/** A plain connection to the database of the running host. */
	public static Connection conexion() throws Exception {
		obtener();
		return DriverManager.getConnection(URL, "sa", "");
	}

	private static void crearBaseDatos() throws Exception {
		Connection conn = DriverManager.getConnection(URL, "sa", "");
		try {
			Statement st = conn.createStatement();
			st.execute("RUNSCRIPT FROM 'classpath:/sql/rig_esquema.sql'");
			st.execute("CREATE SCHEMA RIG_PCK_PROCESOS_ANEXOS");
			st.execute("CREATE ALIAS RIG_PCK_PROCESOS_ANEXOS.RIG_PRO_REPROCESO_ANEXOS FOR 'stubs.h2.ProcedimientosAnexos.reprocesarAnexo'");
			st.execute("CREATE SCHEMA RIG_PCK_ANEXOS_CORE");
			st.execute("CREATE ALIAS RIG_PCK_ANEXOS_CORE.RIG_PRO_PROCESO_ORIGINAL FOR 'stubs.h2.ProcedimientosAnexos.procesarComoOriginal'");
			st.close();
			PreparedStatement ps = conn.prepareStatement("INSERT INTO rig_anexo_persistencia VALUES (?, ?)");
			for (String operativo : new String[] { "IVA", "RTF", "ADI", "APS", "ICE", "PVP", "IBP" }) {
				ps.setString(1, operativo);
				ps.setString(2, "PersistenciaAnexoImpl"); // nombre JNDI sin "/local"
				ps.executeUpdate();
			}
			ps.close();
		} finally {
			conn.close();
		}
	}

	public static void main(String[] args) throws Exception {
		try {
			IPersistenciaDao dao = buscar("PersistenciaDaoLocal");
			RigRegistroAnexo anexo = new RigRegistroAnexo();
			anexo.setCodigoOperativo("IVA");
			anexo.setIdentificacionInformante("1790000000001");
			anexo.setAnioAnexo(2026);
			anexo.setPeriodo(11);
			anexo.setDescripcionPeriodo("NOVIEMBRE");
			anexo.setFechaPresentacion(new Date());
			anexo.setArchivoAnexo("<iva/>".getBytes("UTF-8"));
			anexo.setMD5Anexo("0cc175b9c0f1b6a831c399e269772661");
			anexo.setTamanioArchivoAnexo(BigDecimal.valueOf(6));
			anexo.setFaseAnexo(FasesAnexoEnum.CAR_ADO);
			anexo.setEstadoCarga(EstadosCargaEnum.NPRO);
			anexo.setCodigoUsuarioCarga("usuario1");
			dao.persistir(anexo);
			System.out.println("Anexo registrado: " + dao.consultarPorCodigoAnexo(anexo.getCodigoAnexo()));
		} finally {
			if (contenedor != null) {
				contenedor.close();
			}
		}
	}
}
