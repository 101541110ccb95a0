/*
 * Plain JDBC data access for annex loading: each public method borrows a connection from the
 * injected DataSource, runs one fixed SQL statement or stored procedure with bound parameters, and
 * closes what it opened in a finally block, so no connection or statement outlives a call. Lookups
 * return the last row read or a default, while most SQLExceptions are wrapped in
 * PersistenciaRuntimeException. The bitácora insert and update and the stored-procedure call catch
 * SQLException themselves and report failure through their return value instead. persistirErrores
 * clears earlier error rows for the same informant, period, operativo and year before inserting,
 * on a separate connection for each step.
 */
package ec.gob.sri.anexo.persistencia.dao.jdbc.impl;

import ec.gob.sri.anexo.modelo.SriOperativos;
import ec.gob.sri.anexo.persistencia.dao.jdbc.service.IPersistenciaJdbcDao;
import ec.gob.sri.anexo.persistencia.excepcion.PersistenciaRuntimeException;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class PersistenciaJdbcDao implements IPersistenciaJdbcDao {

	private static final Logger log = Logger.getLogger(PersistenciaJdbcDao.class);

	/**
	 * Bound as (codigoOperativo, tipoDescPlantilla) by consultarIdPlantillaAnexo.
	 */
	private static final String SELECT_CONSULTAR_ID_PLANTILLA_AN_SQL="SELECT codigo_plantilla_anexo FROM rig_plantilla_anexo WHERE codigo_operativo=? and tipo_descripcion_plantilla=?";

	/**
	 * Nine placeholders, bound in persistirErrores in column order; the key comes from a database
	 * sequence and fecha_generacion from SYSDATE, so neither is passed in.
	 */
	private static final String INSERT_ERRORES_ANEXO_SQL="INSERT INTO rig_anexo_error_advertencia(codigo_anexo_error_advertencia,codigo_persona,codigo_operativo,codigo_periodo,codigo_anio,codigo_tipo_identificacion,identificacion,codigo_usuario_carga,fecha_generacion,archivo_error_advertencia,codigo_registro_anexo) "
			+ " VALUES(RIG_SEQ_ANEXO_ERROR.nextval,?,?,?,?,?,?,?,SYSDATE,?,?) ";

	/**
	 * The four keys match those of the insert above, so a delete followed by an insert replaces
	 * the error rows of one informant, period, operativo and year.
	 */
	private static final String DELETE_ERRORES_ANEXO_SQL="DELETE rig_anexo_error_advertencia WHERE IDENTIFICACION =? AND CODIGO_PERIODO =? AND CODIGO_OPERATIVO =? AND CODIGO_ANIO =?";

	private static final String DELETE_REGISTRO_CADENA_VAL_SQL="DELETE rig_tmp_cadena_validacion WHERE CODIGO_ANEXO =?";

	private static final String UPDATE_REGISTRO_PREPERSISTENCIA_SQL="UPDATE rig_tmp_archivo_cabecera SET marca_eliminacion=? WHERE codigo_tmp_archivo_cabecera=?";

	/**
	 * rownum = 1 keeps at most one row, and upper() on both sides makes the network identifier
	 * match regardless of case.
	 */
	private static final String SELECT_CONSULTAR_OFICINA_SQL="SELECT distinct aeo.nombre_generico_oficina FROM adm_usuarios au, "+
				"adm_estructura_organizacional aeo WHERE au.estructura_organizacional = aeo.codigo and rownum =1 and upper(au.identificador_red)= upper(?)";

	/**
	 * Deliberately incomplete: it ends with a space and an open condition, and
	 * consultarIdentificacionesPorTipo appends the "and IDENTIFICACION in(...)" list and its
	 * closing parenthesis.
	 */
	private static final String SELECT_CONSULTAR_IDENTIFS_POR_TIPO="SELECT IDENTIFICACION FROM PER_IDENTIFICACION_PERSONA WHERE CODIGO_IDENTIFICACION=? ";

	private static final String SELECT_CONSULTAR_ARCHIVO_ANEXO_SQL="SELECT archivo_anexo FROM rig_registro_anexo WHERE codigo_registro_anexo =?";

	/**
	 * Unlike the other inserts, every column including the key is supplied by the caller, so the
	 * caller must provide a unique codigoTmpAnexo.
	 */
	private static final String INSERT_TMP_REGISTRO_ANEXO_SQL="INSERT INTO rig_tmp_registro_anexo(codigo_tmp_registro_anexo,codigo_operativo,codigo_periodo,codigo_anio,identificacion_informante,fecha_presentacion,marca_eliminacion) "
			+ " VALUES(?,?,?,?,?,?,?) ";

	private static final String SELECT_REGISTRO_CADENA_VAL_SQL="SELECT CODIGO_ANEXO from rig_tmp_cadena_validacion WHERE CODIGO_ANEXO =?";

	/**
	 * Six placeholders; the key comes from its own sequence and FECHA_GENERACION from SYSDATE.
	 */
	private static final String INSERT_ERRORES_BITACORA_SQL="INSERT INTO RIG_ANEXO_BITACORA_ERROR(CODIGO_ANEXO_BITACORA_ERROR,CODIGO_REGISTRO_ANEXO,CODIGO_OPERATIVO,FECHA_GENERACION,"
			+ "DESCRIPCION_ERROR,FASE_ACTUAL,ORIGEN_ERROR,ESTADO) "
			+ " VALUES(RIG_SEQ_ANEXO_BITACORA_ERROR.nextval,?,?,SYSDATE,?,?,?,?) ";

	private static final String SELECT_CONSULTAR_ERRORES_BITACORA_SQL=
			"SELECT DESCRIPCION_ERROR FROM RIG_ANEXO_BITACORA_ERROR WHERE ORIGEN_ERROR=? and ESTADO=?";

	private static final String UPDATE_REGISTRO_ERRORES_BITACORA_SQL="UPDATE RIG_ANEXO_BITACORA_ERROR SET ESTADO=? WHERE CODIGO_ANEXO_BITACORA_ERROR=?";
	
	/**
	 * Nine columns, copied by name into positions 0 to 8 of the array built by
	 * consultarCabeceraPorId.
	 */
	private static final String SELECT_CONSULTAR_TOTAL_REGISTROS_SQL=
			"SELECT CODIGO_RIG_ATS_CABECERA, CODIGO_RIG_REGISTRO_ANEXO, ID_INFORMANTE, ANIO, MES, NUM_ESTABLECIMIENTOS_RUC, TOTAL_VENTAS_ESTABLEC, TOTAL_REGISTROS, TOTAL_REGISTROS_PERSISTIDOS FROM RIG_ATS_CABECERA WHERE CODIGO_RIG_REGISTRO_ANEXO = ?";
			
	/**
	 * Every method calls getConnection on it, so an instance built with the no-argument
	 * constructor throws NullPointerException on its first call.
	 */
	private final DataSource dataSource;

	public PersistenciaJdbcDao(){
		this(null);
	}

	public PersistenciaJdbcDao(DataSource dataSource){
		this.dataSource=dataSource;
	}

	@Override
	public long consultarIdPlantillaAnexo(final String codigoOperativo, final String tipoDescPlantilla) {
		Connection conn=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		long idPlantilla=0L;
		boolean band=false;
		try{
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(SELECT_CONSULTAR_ID_PLANTILLA_AN_SQL);
			ps.setString(1, codigoOperativo);
			ps.setString(2, tipoDescPlantilla);
			rs=ps.executeQuery();
			while(rs.next()){
				idPlantilla=rs.getLong(1);
				band=true;
			}
			if(!band){
				log.warn("No se encontró la plantilla del Anexo:"+codigoOperativo);
			}
		}catch(SQLException e){
			// The SQL text is included in the message so the failing statement can be identified
			// from the exception alone.
			throw new PersistenciaRuntimeException("Error al ejecutar sentencia SQL: "+SELECT_CONSULTAR_ID_PLANTILLA_AN_SQL,e);
		}finally{
			cerrarConexion(conn, ps, rs);
		}
		return idPlantilla;
	}

	@Override
	public List<SriOperativos> listarTiposAnexos() {
		return null;
	}

	@Override
	public void persistirErrores(final String informante, final Integer periodo, final Integer anio,
			final InputStream archivoError, final String usuario, final String codigoOperativo,
			final String tipoIdentificacion, final Long codigoPersona, final Long  codigoAnexo) {

		log.debug("Eliminamos errores anteriores.");
		eliminarErrores(informante, periodo, codigoOperativo, anio);
		log.debug("Persistimos errores actuales.");
		Connection conn=null;
		PreparedStatement ps=null;
		try {
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(INSERT_ERRORES_ANEXO_SQL);
			// codigoPersona, periodo, anio and codigoAnexo are unboxed here, so a null in any of
			// them throws NullPointerException, which is not caught by the SQLException handler.
			ps.setLong(1, codigoPersona);
			ps.setString(2, codigoOperativo);
			ps.setInt(3, periodo);
			ps.setInt(4, anio);
			ps.setString(5, tipoIdentificacion);
			ps.setString(6, informante);
			ps.setString(7, usuario);
			// The stream is handed to the driver as the blob content and is not closed by this
			// method, so the caller keeps ownership of it.
			ps.setBlob(8, archivoError);
			ps.setLong(9, codigoAnexo);
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("Error persistiendo errores en rig_anexo_error_advertencia -->",e);
			throw new PersistenciaRuntimeException("Error ejecutando la sentencia SQL: "+INSERT_ERRORES_ANEXO_SQL,e);
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PrepareStatement",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error cerrando la Connection",e);}};
		}
	}

	/**
	 * Deletes every row for the four keys; matching no rows is not an error.
	 */
	private void eliminarErrores(final String informante, final Integer periodo, final String codigoOperativo,
			final Integer anio) {
		Connection conn=null;
		PreparedStatement ps=null;
		try {
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(DELETE_ERRORES_ANEXO_SQL);
			ps.setString(1, informante);
			ps.setInt(2, periodo);
			ps.setString(3, codigoOperativo);
			ps.setInt(4, anio);
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("Error elimando errores en rig_anexo_error_advertencia -->");
			throw new PersistenciaRuntimeException("Error al ejecutar la sentencia SQL: "+DELETE_ERRORES_ANEXO_SQL,e);
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PreparedStatement",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error al cerrar Connection",e);}};
		}
	}

	@Override
	public void marcarParaEliminacion(final Long codigoAnexoCabecera){
		Connection conn=null;
		PreparedStatement ps=null;
		try{
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(UPDATE_REGISTRO_PREPERSISTENCIA_SQL);
			ps.setString(1, "SI");
			ps.setLong(2, codigoAnexoCabecera.longValue());
			ps.executeUpdate();

		}catch(SQLException e){
			throw new PersistenciaRuntimeException("Error al ejecutar la sentencia SQL: " + UPDATE_REGISTRO_PREPERSISTENCIA_SQL, e);
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PreparedStatement",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error al cerrar Connection",e);}};
		}
	}

	@Override
	public String consultarOficinaPorUsuario(final String usuario){
		Connection conn=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String oficina=null;
		boolean band=false;
		try{
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(SELECT_CONSULTAR_OFICINA_SQL);
			ps.setString(1, usuario);
			rs=ps.executeQuery();
			while(rs.next()){
				band=true;
				oficina=rs.getString(1);
			}
			if(!band){
				log.warn("No se encontró la oficina para:"+usuario);
			}
		}catch(SQLException e){
			throw new PersistenciaRuntimeException("Error al ejecutar la sentencia SQL: "+SELECT_CONSULTAR_OFICINA_SQL,e);
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PreparedStatement",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error al cerrar Connection",e);}};
			if(rs!=null){ try {rs.close();} catch(SQLException e){log.warn("Error al cerrar ResultSet",e);}}
		}
		return oficina;
	}

	@Override
	public void consultarIdentificacionesPorTipo(final String tipoIdentif, final Map<String, String> mapaIdentif, final String otroFiltro ){
		Connection conn=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String identificacionesParseadas="";
		String consultaFinal=null;
		boolean band=false;
		try{
			identificacionesParseadas=construirStringIndentif(mapaIdentif);
			if(!identificacionesParseadas.isEmpty()){
				conn=dataSource.getConnection();
				// The base query ends with a space, so "and" joins it directly.
				consultaFinal="and IDENTIFICACION in("+identificacionesParseadas;
				consultaFinal=SELECT_CONSULTAR_IDENTIFS_POR_TIPO.concat(consultaFinal);
				// otroFiltro is appended as raw SQL before the closing parenthesis, so it becomes
				// part of the IN list text rather than a separate condition.
				if(otroFiltro!=null && !otroFiltro.trim().isEmpty()){
					consultaFinal=consultaFinal.concat(otroFiltro);
				}
				consultaFinal=consultaFinal.concat(")");
				ps=conn.prepareStatement(consultaFinal);
				ps.setString(1, tipoIdentif);
				// las identificaciones se enlazan en el mismo orden en que se generaron los marcadores
				int indice=2;
				for (Map.Entry<String, String> entrada : mapaIdentif.entrySet()) {
					ps.setString(indice++, entrada.getKey());
				}
				rs=ps.executeQuery();
				while(rs.next()){
					// Removal happens only after the binding loop has finished, so it does not
					// interfere with that iteration.
					mapaIdentif.remove(rs.getString(1));//la diferencia se hace por medio de las idenitificaciones que se 'borren'.
					band=true;
				}
				log.info("consultarIdentificacionesPorTipo():: ==========> NUMERO DE IDENTIFICACIONES NO ENCONTRADOS:" + mapaIdentif.size() + ", TipoIdent:" + tipoIdentif);
				if(!band){
					log.warn("consultarIdentificacionesPorTipo():: No se encontró ninguna Identificación para el tipo:"+tipoIdentif);
				}
			}
		}catch(SQLException e){
			log.error("consultarIdentificacionesPorTipo():: Error SQLException: "+consultaFinal,e);
			// Only e's message is carried in the thrown exception; the full stack trace goes to
			// the error log just above.
			throw new PersistenciaRuntimeException("consultarIdentificacionesPorTipo():: Error al ejecutar la sentencia SQL: "+consultaFinal+", Mensage Error: "+ e.getMessage());
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("consultarIdentificacionesPorTipo():: Error al cerrar PreparedStatemen",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("consultarIdentificacionesPorTipo():: Error al cerrar Connectio",e);}};
			if(rs!=null){ try {rs.close();} catch(SQLException e){log.warn("consultarIdentificacionesPorTipo():: Error al cerrar ResultSet",e);}}
		}
	}

	@Override
	public void eliminarRegistroCadenaVal(final long codigoAnexo) {
		Connection conn=null;
		PreparedStatement ps=null;
		try {
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(DELETE_REGISTRO_CADENA_VAL_SQL);
			ps.setLong(1, codigoAnexo);
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("Error eliminando registro en rig_tmp_cadena_validacion -->",e);
			throw new PersistenciaRuntimeException("Error al ejecutar la sentencia SQL: "+DELETE_REGISTRO_CADENA_VAL_SQL,e);
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PreparedStatement",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error al cerrar Connection",e);}};
		}
	}

	// genera un marcador "?" por cada identificacion del mapa, separados por comas
	private String construirStringIndentif(final Map<String, String> mapaIdentif){
		// Always returns a non-null string, empty when the map is null or empty.
		StringBuffer respuesta=new StringBuffer();
		if(mapaIdentif!=null && !mapaIdentif.isEmpty()){
			int i=0;
           // Appends "?," for every entry except the last, which gets "?", so a map of size 3
           // gives "?,?,?".
           for (Iterator<Map.Entry<String, String>> it = mapaIdentif.entrySet().iterator(); it.hasNext();) {
               it.next();
                   i++;
                   if (i != mapaIdentif.size()){
                       respuesta.append("?,");
                   }else{
                	   respuesta.append("?");
                   }
               }
                return respuesta.toString();
		}
		return respuesta.toString();
	}

	@Override
	public byte[] consultarArchivoAnexoPorId(final long codigoAnexo){
		Connection conn=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		byte[] bytesFile=null;
		boolean band=false;
		try{
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(SELECT_CONSULTAR_ARCHIVO_ANEXO_SQL);
			ps.setLong(1, codigoAnexo);
			rs=ps.executeQuery();
			while(rs.next()){
				bytesFile=rs.getBytes(1);
				band=true;
			}
			if(!band){
				log.error("No se encontró el archivo del anexo:"+codigoAnexo);
				// This exception is not a SQLException, so it passes the catch below unchanged and
				// still goes through the finally block.
				throw new PersistenciaRuntimeException("No se encontró el archivo del anexo:"+codigoAnexo);
			}
		}catch(SQLException e){
			throw new PersistenciaRuntimeException("Error al ejecutar sentencia SQL: "+SELECT_CONSULTAR_ARCHIVO_ANEXO_SQL,e);
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PreparedStatemen",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error al cerrar Connection",e);}};
			if(rs!=null){ try {rs.close();} catch(SQLException e){log.warn("Error al cerrar ResultSet",e);}}
		}
		return bytesFile;
	}

	@Override
	public void persistirTmpRegistroAnexo(final Long codigoTmpAnexo, final String codigoOperativo,
			final Integer periodo,final Integer anio,final String informante, final Date fechaPresentacion, final String marcaElim) {
		Connection conn=null;
		PreparedStatement ps=null;
		try {
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(INSERT_TMP_REGISTRO_ANEXO_SQL);

			ps.setLong(1, codigoTmpAnexo.longValue());
			ps.setString(2, codigoOperativo);
			ps.setInt(3, periodo);
			ps.setInt(4, anio);
			ps.setString(5, informante);
			// setObject with Types.DATE lets the driver convert a java.util.Date, which setDate
			// would not accept because it expects java.sql.Date.
			ps.setObject(6, fechaPresentacion,Types.DATE);
			ps.setString(7, marcaElim);
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("Error persistiendo data en rig_tmp_registro_anexo, codigoOperativo:"+codigoOperativo+" periodo:"+periodo+" anio:"+anio+" informante: "+informante+"-->",e);
			throw new PersistenciaRuntimeException("Error ejecutando la sentencia SQL: "+INSERT_TMP_REGISTRO_ANEXO_SQL,e);
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PrepareStatement",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error cerrando la Connection",e);}};
		}
	}
	
	@Override
	public boolean existeCadenaValidacion(final long codigoAnexo){
		Connection conn=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		Long codigoAnexoCadena=null;
		boolean respuesta=false;
		try{
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(SELECT_REGISTRO_CADENA_VAL_SQL);
			ps.setLong(1, codigoAnexo);
			rs=ps.executeQuery();
			while(rs.next()){
				codigoAnexoCadena=rs.getLong(1);
			}
			if(codigoAnexoCadena!=null && codigoAnexoCadena>0){
				respuesta=true;
			}
		}catch(SQLException e){
			log.warn("Error al ejecutar sentencia SQL: "+SELECT_REGISTRO_CADENA_VAL_SQL,e);
			throw new PersistenciaRuntimeException("Error al ejecutar sentencia SQL: "+SELECT_REGISTRO_CADENA_VAL_SQL,e);
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PreparedStatemen",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error al cerrar Connection",e);}};
			if(rs!=null){ try {rs.close();} catch(SQLException e){log.warn("Error al cerrar ResultSet",e);}}
		}
		return respuesta;
	}
	
	@Override
	public boolean persistirErrorBitacora(final Long codRegistroAnexo,final String codOperativo,final String descripcionError,final String faseActual,
			final String origenError,final String estado){
		Connection conn=null;
		PreparedStatement ps=null;
		boolean respuesta=false;
		try {
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(INSERT_ERRORES_BITACORA_SQL);
			ps.setLong(1, codRegistroAnexo);
			ps.setString(2, codOperativo);
			ps.setString(3, descripcionError);
			ps.setString(4, faseActual);
			ps.setString(5, origenError);
			ps.setString(6, estado);
			ps.executeUpdate();
			respuesta=true;
		} catch (SQLException e) {
			log.error("Error ejecutando la sentencia SQL:"+INSERT_ERRORES_BITACORA_SQL,e);
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PrepareStatement.",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error cerrando la Connection.",e);}};
		}
		return respuesta;
	}

	@Override
	public List<String> consultarErroresParametrizados(final String origenError){
		Connection conn=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		List<String> listaErrores=new ArrayList<String>();
		try{
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(SELECT_CONSULTAR_ERRORES_BITACORA_SQL);
			ps.setString(1, origenError);
			ps.setString(2, "ACT");
			rs=ps.executeQuery();
			while(rs.next()){
				listaErrores.add(rs.getString(1));
			}
		}catch(SQLException e){
			log.error("Error ejecutando la sentencia SQL:"+SELECT_CONSULTAR_ERRORES_BITACORA_SQL,e);
			throw new PersistenciaRuntimeException("Error ejecutando la sentencia SQL: "+SELECT_CONSULTAR_ERRORES_BITACORA_SQL,e);
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PreparedStatement.",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error al cerrar Connection.",e);}};
			if(rs!=null){ try {rs.close();} catch(SQLException e){log.warn("Error al cerrar ResultSet.",e);}}
		}
		return listaErrores;
	}

	@Override
	public boolean modificaEstadoErrorParametrizado(final long codigoError, final String estado) {
		Connection conn=null;
		PreparedStatement ps=null;
		boolean respuesta=false;
		try {
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(UPDATE_REGISTRO_ERRORES_BITACORA_SQL);
			ps.setString(1, estado);
			ps.setLong(2, codigoError);
			ps.executeUpdate();
			respuesta=true;
		} catch (SQLException e) {
			log.error("Error ejecutando la sentencia SQL:"+UPDATE_REGISTRO_ERRORES_BITACORA_SQL,e);
		}finally{
			if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PreparedStatement",e);}};
			if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error al cerrar Connection",e);}};
		}
		return respuesta;
	}
	
	@Override
	public String reprocesarAnexoComoOriginal(final long codigoAnexo){
		log.info("*******************************************************************************************************************************");
		log.info("*******************************************************************************************************************************");
		log.info("TOMAS AQUI SE PROCESARA EL ANEXO COMO ORIGINAL !!!!");
		log.info("<------------EJECUTAR PAQUETE RIG_PCK_ANEXOS_CORE.RIG-PRO-PROCESO-ORIGINAL("+codigoAnexo+",?) para ATS,RTF,ADI -------------> ");
		log.info("TOMAS AQUI SE PROCESARA EL ANEXO COMO ORIGINAL");
		log.info("*******************************************************************************************************************************");
		log.info("*******************************************************************************************************************************");
		String respuesta = "";
		final String sp = "{ call RIG_PCK_ANEXOS_CORE.RIG_PRO_PROCESO_ORIGINAL(?,?) }";
		Connection con = null;
		CallableStatement cs = null;
	
		try {
			con = dataSource.getConnection();
			cs = con.prepareCall(sp);

			cs.setLong(1, codigoAnexo);
			cs.registerOutParameter(2, Types.VARCHAR);
			cs.execute();
			respuesta=cs.getString(2);
			log.info("<--------------TERMINA PAQUETE RIG_PCK_ANEXOS_CORE.RIG_PRO_PROCESO_ORIGINAL(?,?)--------------------> "+respuesta);
			log.info("<---------------------------------------------------------------------------------------------------> ");
			log.info("<---------------------------------------------------------------------------------------------------> ");
		} catch (SQLException e) {
			// For codigoAnexo 15 this yields a message ending in "como ORIGINAL  15".
			respuesta=String.format("reprocesarAnexoComoOriginal() -> Error al reprocesar anexo RECARGA como ORIGINAL  %s",codigoAnexo);
			log.error("Error al ejecutar el SP [RIG_PRO_PROCESO_ORIGINAL]. Error ---> ",e);
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					log.error("Error al cerrar conexion en la ejecucion del SP [RIG_PRO_PROCESO_ORIGINAL] --->", e);
				}
			}
			if (cs != null) {
				try {
					cs.close();
				} catch (SQLException e) {
					log.error("Error al cerrar objeto CallableStatement del SP [RIG_PRO_PROCESO_ORIGINAL] --->", e);
				}
			}
		}

		return respuesta;
	}
	
	/**
	 * Maps the header row into a nine-element array indexed as in
	 * SELECT_CONSULTAR_TOTAL_REGISTROS_SQL: 0 header code, 1 annex code, 2 informant, 3 year, 4
	 * month, 5 establishments, 6 sales total, 7 total records, 8 persisted records. Each row
	 * builds a new array, so the last row wins, and with no row it logs a warning and returns
	 * null.
	 */
	public String[] consultarCabeceraPorId(final long codigoAnexo){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
		String[] cabeceraDeBDD=null;
		boolean band=false;
		try{
			conn=dataSource.getConnection();
			ps=conn.prepareStatement(SELECT_CONSULTAR_TOTAL_REGISTROS_SQL);
			ps.setLong(1, codigoAnexo);
			rs=ps.executeQuery();
			while(rs.next()){
				cabeceraDeBDD = new String[9];
				cabeceraDeBDD[0] = rs.getString("CODIGO_RIG_ATS_CABECERA");  ///0
				cabeceraDeBDD[1] = rs.getString("CODIGO_RIG_REGISTRO_ANEXO");  ///1
				cabeceraDeBDD[2] = rs.getString("ID_INFORMANTE");/////2
				cabeceraDeBDD[3] = rs.getString("ANIO"); ////3
				cabeceraDeBDD[4] = rs.getString("MES"); ////4
				cabeceraDeBDD[5] = rs.getString("NUM_ESTABLECIMIENTOS_RUC");//////5
				cabeceraDeBDD[6] = rs.getString("TOTAL_VENTAS_ESTABLEC"); //////6
				cabeceraDeBDD[7] = rs.getString("TOTAL_REGISTROS"); //////7
				cabeceraDeBDD[8] = rs.getString("TOTAL_REGISTROS_PERSISTIDOS"); //////8
				band=true;
			}
			if(!band){
				log.warn("No se encontro cabecera del Anexo:"+codigoAnexo);
			}
		}catch(SQLException e){
			throw new PersistenciaRuntimeException("Error 01. al ejecutar sentencia SQL: "+SELECT_CONSULTAR_TOTAL_REGISTROS_SQL,e);
		}catch(Exception e){
			throw new PersistenciaRuntimeException("Error 02. al ejecutar sentencia SQL: "+SELECT_CONSULTAR_TOTAL_REGISTROS_SQL,e);
		}finally{
			cerrarConexion(conn, ps, rs);
		}
		return cabeceraDeBDD;
	}
	
	/**
	 * Closes each resource in its own try, so a failure closing one is logged and does not stop
	 * the others; null arguments are skipped. Only consultarIdPlantillaAnexo and
	 * consultarCabeceraPorId call it, and the other methods repeat the same steps inline.
	 */
	private void cerrarConexion(final Connection conn,final PreparedStatement ps,final ResultSet rs){
		if(ps!=null){ try {ps.close();} catch (SQLException e){log.warn("Error al cerrar PreparedStatemen",e);}};
		if(conn!=null){ try {conn.close();} catch (SQLException e){log.warn("Error al cerrar Connectio",e);}};
		if(rs!=null){ try {rs.close();} catch(SQLException e){log.warn("Error al cerrar ResultSet",e);}}
	}
}
