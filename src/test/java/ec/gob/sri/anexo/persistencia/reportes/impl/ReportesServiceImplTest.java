package ec.gob.sri.anexo.persistencia.reportes.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.anexo.Datos;
import ec.gob.sri.anexo.auditoria.modelo.RigAnexoAuditoriaConsulta;
import ec.gob.sri.anexo.auditoria.modelo.RigAnexoReporteAuditoria;
import ec.gob.sri.anexo.modelo.SriOperativos;
import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.TipoReporteEnum;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.reportes.service.IReportesService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.model.SelectItem;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.host.ContenedorRig;

/** The reports through the bean bound as ReportesServiceLocal. */
public class ReportesServiceImplTest {

	/**
	 * Two-day window around the presentation and audit timestamps, which are set at noon of the
	 * middle day, so both fall inside; a query from HASTA to HASTA covers no time and finds
	 * nothing.
	 */
	private static final Date DESDE = Timestamp.valueOf("2024-05-09 00:00:00");
	private static final Date HASTA = Timestamp.valueOf("2024-05-11 00:00:00");
	private static IReportesService reportes;
	private static RigRegistroAnexo deUsuario1;
	private static RigRegistroAnexo deUsuario2;

	@BeforeClass
	public static void prepararDatos() throws Exception {
		reportes = ContenedorRig.buscar("ReportesServiceLocal");
		// Codes '1' and '2' are regionals and '1A', '2B' their agencies; the date-based agency
		// report shows the third column, while the regional lists and zone reports show the
		// second.
		Datos.ejecutar("INSERT INTO adm_estructura_organizacional VALUES ('1', 'REGIONAL NORTE', 'NORTE')");
		Datos.ejecutar("INSERT INTO adm_estructura_organizacional VALUES ('1A', 'AGENCIA QUITO', 'OFICINA QUITO')");
		Datos.ejecutar("INSERT INTO adm_estructura_organizacional VALUES ('2', 'REGIONAL SUR', 'SUR')");
		Datos.ejecutar("INSERT INTO adm_estructura_organizacional VALUES ('2B', 'AGENCIA LOJA', 'OFICINA LOJA')");
		Datos.ejecutar("INSERT INTO adm_usuarios VALUES ('usuario1', '1A')");
		Datos.ejecutar("INSERT INTO adm_usuarios VALUES ('usuario2', '2B')");
		// Only usuario1's record gets this person, so its report row carries this business name
		// while the other record falls back to "S/I".
		Datos.ejecutar("INSERT INTO per_persona VALUES (501, 'COMERCIAL NORTE S.A.')");
		deUsuario1 = registrar("usuario1", "1A", 501L);
		// A null persona is the case the agency report fills with "S/I".
		deUsuario2 = registrar("usuario2", "2B", null);
		// Both audit rows are by usuario1 but under different structures, so an audit row's
		// regional follows its own structure code, not the user's: the DESCARGA_ANEXO row reports
		// REGIONAL SUR.
		auditar(deUsuario1, TipoReporteEnum.CONSULTA_TALON, "usuario1", "1A");
		auditar(deUsuario2, TipoReporteEnum.DESCARGA_ANEXO, "usuario1", "2B");
		Datos.ejecutar("INSERT INTO sri_operativos VALUES ('REP', 'ANEXO DE REPORTES')");
		Datos.ejecutar("INSERT INTO sri_operativos VALUES ('IVA', 'ANEXO TRANSACCIONAL SIMPLIFICADO')");
	}

	/**
	 * Persists one CDEF annex of REP for the given uploader and structure, presented at noon
	 * inside the window; persisting fills in codigoAnexo, which auditar and the assertions read
	 * afterwards.
	 */
	private static RigRegistroAnexo registrar(String usuario, String estructura, Long persona) throws Exception {
		RigRegistroAnexo anexo = Datos.anexo("REP", Datos.informante(), 2024, 4, EstadosCargaEnum.CDEF);
		anexo.setCodigoUsuarioCarga(usuario);
		anexo.setCodigoEstructuraOrganizacional(estructura);
		anexo.setCodigoPersona(persona);
		anexo.setFechaPresentacion(Timestamp.valueOf("2024-05-10 12:00:00"));
		IPersistenciaDao dao = ContenedorRig.buscar("PersistenciaDaoLocal");
		dao.persistir(anexo);
		return anexo;
	}

	/**
	 * Both leading key columns take the annex code, the module is stored as the enum constant's
	 * name, and the timestamp matches the presentation so the row falls inside the same window.
	 */
	private static void auditar(RigRegistroAnexo anexo, TipoReporteEnum modulo, String usuario, String estructura) throws Exception {
		Datos.ejecutar("INSERT INTO rig_anexo_auditoria VALUES (?, ?, ?, ?, ?, ?, '10.0.0.1')", anexo.getCodigoAnexo(),
				anexo.getCodigoAnexo(), modulo.name(), usuario, estructura, Timestamp.valueOf("2024-05-10 12:00:00"));
	}

	@Test
	public void reporteDeAgenciaDaLaOficinaDeCadaUsuario() {
		// Result rows carry the uploader in upper case, which is why USUARIO1 is expected even
		// though filters take the lower-case code.
		List<ItemReporteDeAgencia> todos = reportes.buscar(DESDE, HASTA, "REP", "TODOS", "TODOS");
		assertEquals(2, todos.size());
		for (ItemReporteDeAgencia item : todos) {
			boolean esUsuario1 = item.getCodigoAnexo().equals(deUsuario1.getCodigoAnexo());
			assertEquals(esUsuario1 ? "OFICINA QUITO" : "OFICINA LOJA", item.getOficina());
			assertEquals(esUsuario1 ? "COMERCIAL NORTE S.A." : "S/I", item.getRazonSocial());
			assertEquals(esUsuario1 ? "USUARIO1" : "USUARIO2", item.getUsuarioCarga());
		}
		List<ItemReporteDeAgencia> uno = reportes.buscar(DESDE, HASTA, "REP", "usuario2", "TODOS");
		assertEquals(1, uno.size());
		assertEquals("OFICINA LOJA", uno.get(0).getOficina());
		// Regional "1" keeps only the record whose structure is its agency "1A".
		List<ItemReporteDeAgencia> regional = reportes.buscar(DESDE, HASTA, "REP", "TODOS", "1");
		assertEquals(1, regional.size());
		assertEquals(deUsuario1.getCodigoAnexo(), regional.get(0).getCodigoAnexo());
		assertTrue(reportes.buscar(HASTA, HASTA, "REP", "TODOS", "TODOS").isEmpty());
	}

	@Test
	public void reporteDeAuditoriaPorModuloConSuRegional() {
		List<RigAnexoAuditoriaConsulta> todos = reportes.buscarDatosAuditoria(DESDE, HASTA, "REP", "usuario1", "TODOS", "TODOS");
		assertEquals(2, todos.size());
		List<RigAnexoAuditoriaConsulta> talon = reportes.buscarDatosAuditoria(DESDE, HASTA, "REP", "usuario1", "TODOS", "CONSULTA_TALON");
		assertEquals(1, talon.size());
		assertEquals(TipoReporteEnum.CONSULTA_TALON, talon.get(0).getModulo());
		assertEquals("REGIONAL NORTE", talon.get(0).getRegionalUsuario());
		// Regional "2" keeps only the audit row recorded under "2B".
		assertEquals(1, reportes.buscarDatosAuditoria(DESDE, HASTA, "REP", "usuario1", "2", "TODOS").size());
	}

	@Test
	public void opcionesDeLasPantallasDeReportes() {
		List<String> usuarios = new ArrayList<String>();
		// Item values are the raw lower-case user codes, unlike the upper-case names in report
		// rows.
		for (SelectItem item : reportes.cargarUsuariosCarga("REP")) {
			usuarios.add((String) item.getValue());
		}
		assertEquals(2, usuarios.size());
		assertTrue(usuarios.contains("usuario1") && usuarios.contains("usuario2"));

		List<SelectItem> regionales = reportes.cargarRegionales();
		// Only the two regionals are offered, not the agencies, with code "1" first.
		assertEquals(2, regionales.size());
		assertEquals("1", regionales.get(0).getValue());
		assertEquals("REGIONAL NORTE", regionales.get(0).getLabel());

		List<SelectItem> tipos = reportes.cargarTiposReporte();
		assertEquals(TipoReporteEnum.values().length, tipos.size());
		assertEquals(TipoReporteEnum.CONSULTA_TALON.getDescripcion(), tipos.get(0).getLabel());
	}

	@Test
	public void tiposDeAnexo() {
		assertEquals("ANEXO DE REPORTES", reportes.consultarDescTipoAnexo("REP"));
		// Both seeded operativos are listed, yet listarTiposAnexos returns only IVA.
		assertEquals(2, reportes.consultarTiposAnexo().size());
		List<SriOperativos> conPersistencia = reportes.listarTiposAnexos();
		assertEquals(1, conPersistencia.size());
		assertEquals("IVA", conPersistencia.get(0).getCodigoOperativo());
	}

	@Test
	public void reportesPorZonaConFechasDiaMesAnio() {
		// The zone variants take dd-MM-yyyy strings instead of Date; usuario1 uploaded one REP
		// record, so one row comes back, labelled with the agency name.
		List<RigAnexoReporteAgencia> agencia = reportes.buscarPorOficinaZona("09-05-2024", "11-05-2024", "REP", "usuario1");
		assertEquals(1, agencia.size());
		assertEquals("AGENCIA QUITO", agencia.get(0).getOficina());
		// A window that starts the day after the presentations finds nothing.
		assertTrue(reportes.buscarPorOficinaZona("11-05-2024", "12-05-2024", "REP", "usuario1").isEmpty());

		List<RigAnexoReporteAuditoria> auditoria = reportes.buscarDatosAuditoriaZona("09-05-2024", "11-05-2024", "TODOS", "usuario1",
				"DESCARGA_ANEXO");
		assertEquals(1, auditoria.size());
		assertEquals("REGIONAL SUR", auditoria.get(0).getZonaUsuario());
		assertEquals(2, reportes.buscarDatosAuditoriaZona("09-05-2024", "11-05-2024", "REP", "usuario1", "TODOS").size());
	}
}
