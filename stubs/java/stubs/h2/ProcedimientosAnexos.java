/*
 * Database stand-in: the two Oracle PL/SQL procedures the module calls, as H2 aliases (see
 * ContenedorRig). RIG_PCK_PROCESOS_ANEXOS.RIG_PRO_REPROCESO_ANEXOS sends an annex back to phase
 * CAR_ADO with load state NPRO; RIG_PCK_ANEXOS_CORE.RIG_PRO_PROCESO_ORIGINAL answers, as its OUT
 * parameter (2nd column of the result H2 wants), which annex it processed and its load state.
 */
package stubs.h2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

public final class ProcedimientosAnexos {

	private ProcedimientosAnexos() {
	}

	public static void reprocesarAnexo(Connection conn, long codigoAnexo) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(
				"UPDATE rig_registro_anexo SET fase_anexo = 'CAR_ADO', estado_carga = 'NPRO' WHERE codigo_registro_anexo = ?");
		ps.setLong(1, codigoAnexo);
		ps.executeUpdate();
		ps.close();
	}

	public static ResultSet procesarComoOriginal(Connection conn, long codigoAnexo, String respuesta) throws SQLException {
		SimpleResultSet resultado = new SimpleResultSet();
		resultado.addColumn("CODIGO_ANEXO", Types.BIGINT, 19, 0);
		resultado.addColumn("RESPUESTA", Types.VARCHAR, 500, 0);
		if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL())) {
			return resultado;
		}
		PreparedStatement ps = conn.prepareStatement(
				"SELECT estado_carga FROM rig_registro_anexo WHERE codigo_registro_anexo = ?");
		ps.setLong(1, codigoAnexo);
		ResultSet rs = ps.executeQuery();
		String mensaje = rs.next() ? "Anexo " + codigoAnexo + " procesado como original, estado de carga " + rs.getString(1)
				: "Anexo " + codigoAnexo + " no encontrado";
		ps.close();
		resultado.addRow(Long.valueOf(codigoAnexo), mensaje);
		return resultado;
	}
}
