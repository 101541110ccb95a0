/*
 * Reads and updates annex registration records, their header rows, receipt ("talon") text and the
 * older bitacora tables, mostly through the container's JPA EntityManager with named, JPQL and
 * native queries. Two paths bypass JPA: the receipt CLOB write and the reprocessing stored
 * procedure each open their own JDBC connection from the injected DataSource, and error-log writes
 * are handed to a new PersistenciaJdbcDao built on that same DataSource. The only state kept
 * between calls is the static nuevaFaseAnexo map. Calling modificarPrioridad on an IVA annex in
 * state SUS or CDEF stores an override there, so the next modificarFaseAnexo for that code writes
 * VAL_ADO instead of the requested phase and then clears the entry.
 */
package ec.gob.sri.anexo.persistencia.dao.impl;

import ec.gob.sri.anexo.coordinadorinstancia.persistencia.modelo.RigAnexoServidor;
import ec.gob.sri.anexo.persistencia.dao.jdbc.impl.PersistenciaJdbcDao;
import ec.gob.sri.anexo.persistencia.dao.jdbc.service.IPersistenciaJdbcDao;
import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;
import ec.gob.sri.anexo.persistencia.excepcion.PersistenciaException;
import ec.gob.sri.anexo.persistencia.modelo.RigAnexoPersistencia;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoErrorConsulta;
import ec.gob.sri.anexo.persistencia.modelo.anexold.RigBitacoraError;
import ec.gob.sri.anexo.persistencia.modelo.anexold.SriBitacoras;
import ec.gob.sri.anexo.persistencia.modelo.anexold.SriBitacorasPK;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.ejb.NoSuchEntityException;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;

/**
 * Stateless session bean exposed locally under the JNDI name PersistenciaDaoLocal; the container
 * injects em and dataSource into each pooled instance, while nuevaFaseAnexo is static and so is
 * shared by every instance and thread.
 */
@Stateless
@LocalBinding(jndiBinding = "PersistenciaDaoLocal")
public class PersistenciaDao implements IPersistenciaDao {

	/** El log. */
	private static final Logger log = Logger.getLogger(PersistenciaDao.class);
	/**
	 * Parameter name for the list of successful load states: queries on current records bind CDEF
	 * and SUS to it, while the bitacora queries for earlier years bind CDEF and RDEF.
	 */
	private static final String ESTADOS_EXITOSOS = "estadosExitosos";
	/**
	 * Used only by the SriBitacoras and RigBitacoraError queries; queries on RigRegistroAnexo bind
	 * the informant under IDENTIFICACION_INFORMANTE instead, so the two names are not
	 * interchangeable.
	 */
	private static final String INFORMANTE = "informante";

	/**
	 * Container-managed persistence context used by every method except guardarTalon and
	 * reprocesarAnexo, which go through dataSource directly.
	 */
	@PersistenceContext
    EntityManager em;

    /**
     * Source of the raw JDBC connections used by guardarTalon and reprocesarAnexo; it is also
     * passed into each PersistenciaJdbcDao created below.
     */
    @Resource(mappedName = "java:/RigDS")
    private DataSource dataSource;
    
    // Fase forzada para cada anexo ATS de recarga, por codigo de anexo; se limpia al modificar su fase
    private static final Map<Long, String> nuevaFaseAnexo = new ConcurrentHashMap<Long, String>();
    
    /**
     * These strings must match the parameter placeholders in the named query definitions, or
     * setParameter fails at run time.
     */
    private static final String CODIGO_OPERATIVO = "codigoOperativo";
	private static final String PERIODO = "periodo";
	private static final String ANIO_ANEXO = "anioAnexo";
	private static final String IDENTIFICACION_INFORMANTE = "identificacionInformante";
    private static final String UNCHECKED = "unchecked";
	private static final String CODIGO_ANEXO = "codigoAnexo";
	private static final String FASE_MANT = "faseMant";
	private static final String SQL_FILTRO = " where codigo_registro_anexo=:codigo_anexo";

	/** {@inheritDoc}*/
    @Override
    public RigRegistroAnexo consultarPorCodigoAnexo(Long codigoAnexo) {

        // getSingleResult throws NoResultException when no annex has the code and
        // NonUniqueResultException when several do; neither is caught here, so both reach the
        // caller.
        Query consultaAnexo = em.createNamedQuery("RigRegistroAnexo.consultarAnexoPorId");
        consultaAnexo.setParameter(CODIGO_ANEXO, codigoAnexo);
        return (RigRegistroAnexo) consultaAnexo.getSingleResult();
    }

    /** {@inheritDoc}*/
	@Override
	public long consultarCabecera(Long codigoAnexo, String codigoOperativo) {
		// Picks the header-table query from the operative code: the IVA/RTF/ADI/APS helper is
		// tried first and, when it returns null, the ICE/PVP/IBP helper. For example "ICE" gets
		// null from the first helper and the RIG_ICE_DATOS_CABECERA query from the second.
		String sqlTablaCabecera = obtenerTablaParaIvaRtfAdiAps(codigoOperativo);
		if (sqlTablaCabecera == null) {
			sqlTablaCabecera = obtenerTablaParaIcePvpIbp(codigoOperativo);
		}
        // Zero is the result reported when the annex has no header row; the native query returns
        // the numeric key as a BigDecimal, which the cast below relies on.
        BigDecimal codigoCabecera = new BigDecimal(BigInteger.ZERO);

		try {
        	codigoCabecera = (BigDecimal) em.createNativeQuery(sqlTablaCabecera).setParameter("codigo_anexo", codigoAnexo).getSingleResult();
        }catch (NoResultException e) {
        	codigoCabecera = new BigDecimal(BigInteger.ZERO);
		}
         
        // The header key is converted to a primitive long for the caller; a missing header
        // therefore shows up as 0, not as null.
        return codigoCabecera.longValue();
	}

	/**
	 * Each code is tested with its own if rather than else-if; since the four codes differ, at
	 * most one assignment happens. Any other code leaves null, which tells consultarCabecera to
	 * try the second helper.
	 */
	private String obtenerTablaParaIvaRtfAdiAps(String codigoOperativo) {
		String sqlTablaCabecera = null;

		if ("IVA".equals(codigoOperativo))
			sqlTablaCabecera = "select codigo_rig_ats_cabecera from RIG_ATS_CABECERA  where codigo_rig_registro_anexo=:codigo_anexo ";

		if ("RTF".equals(codigoOperativo))
			sqlTablaCabecera = "select codigo_rtf_datos_cabecera from RIG_RTF_DATOS_CABECERA where codigo_registro_anexo=:codigo_anexo";

		if ("ADI".equals(codigoOperativo))
			sqlTablaCabecera = "select codigo_adi_dato_cabecera from RIG_ADI_DATO_CABECERA where codigo_registro_anexo=:codigo_anexo";

		if ("APS".equals(codigoOperativo))
			sqlTablaCabecera = "select codigo_datos_cabecera from RIG_APS_DATOS_CABECERA where codigo_registro_anexo=:codigo_anexo";
		return sqlTablaCabecera;
	}

	/**
	 * Same pattern as the first helper, covering ICE, PVP and IBP; null means the code is covered
	 * by neither helper.
	 */
	private String obtenerTablaParaIcePvpIbp(String codigoOperativo) {
		String sqlTablaCabecera = null;

		if ("ICE".equals(codigoOperativo))
			sqlTablaCabecera = "select codigo_ice_datos_cabecera from RIG_ICE_DATOS_CABECERA where codigo_registro_anexo=:codigo_anexo";

		if ("PVP".equals(codigoOperativo))
			sqlTablaCabecera = "select codigo_pvp_datos_cabecera from RIG_PVP_DATOS_CABECERA where codigo_registro_anexo=:codigo_anexo";

		if ("IBP".equals(codigoOperativo))
			sqlTablaCabecera = "select codigo_ibp_datos_cabecera from RIG_IBP_DATOS_CABECERA where codigo_registro_anexo=:codigo_anexo";

		return sqlTablaCabecera;
	}


	/** {@inheritDoc}*/
	@Override
	public RigRegistroAnexo consultarPorCodigoAnexo(Long codigoAnexo, String accion) {
		// Only the action "procesarComoOriginal" is handled; any other value returns null without
		// running a query.
		RigRegistroAnexo resultado = null;

		if ("procesarComoOriginal".equals(accion)) {
			// The partial query yields a RigRegistroAnexoConsulta projection rather than a managed
			// entity. Its fields are copied into a newly built RigRegistroAnexo that this method
			// never persists or merges, so changes made to the returned object are not written
			// back unless it is later passed to actualizar or persistir.
			Query consultaAnexo = em.createNamedQuery("RigRegistroAnexo.consultarAnexoPorIdParcial");
			consultaAnexo.setParameter(CODIGO_ANEXO, codigoAnexo);

			RigRegistroAnexoConsulta resultadoConsulta = (RigRegistroAnexoConsulta) consultaAnexo.getSingleResult();

			//copia
			resultado = new RigRegistroAnexo();
			resultado.setCodigoOperativo(resultadoConsulta.getCodigoOperativo());
			resultado.setAnioAnexo(resultadoConsulta.getAnioAnexo());
			resultado.setPeriodo(resultadoConsulta.getPeriodo());
			resultado.setCodigoAnexo(resultadoConsulta.getCodigoAnexo());
			resultado.setEstadoCarga(resultadoConsulta.getEstadoCarga());
			resultado.setFechaPresentacion(resultadoConsulta.getFechaPresentacion());
			resultado.setIdentificacionInformante(resultadoConsulta.getIdentificacionInformante());

			resultado.setDescripcionPeriodo(resultadoConsulta.getDescripcionPeriodo());
			resultado.setCodigoTipoIdentificacion(resultadoConsulta.getCodigoTipoIdentificacion());
			resultado.setPrioridad(resultadoConsulta.getPrioridad());
			resultado.setFaseAnexo(resultadoConsulta.getFaseAnexo());
			resultado.setArchivoTalon(resultadoConsulta.getArchivoTalon());
			resultado.setMD5Anexo(resultadoConsulta.getMD5Anexo());
			resultado.setCorreoNotificacion(resultadoConsulta.getCorreoNotificacion());
			resultado.setTamanioArchivoAnexo(resultadoConsulta.getTamanioArchivoAnexo());
			resultado.setTotalRegistros(resultadoConsulta.getTotalRegistros());
		}

		return resultado;
	}

	/** {@inheritDoc}*/
	@Override
	public void modificarPrioridad(Long codigoAnexo, int prioridad) {
		// The projection is loaded first so esATSdeRecarga can inspect the operative code and load
		// state. The override is placed in the map before the priority update, so it stays
		// recorded even if the update below throws.
		RigRegistroAnexo anexo = consultarPorCodigoAnexo(codigoAnexo, "procesarComoOriginal");
		// Si es ATS de recarga se coloca como nueva fase "VAL_ADO"
		if (esATSdeRecarga(anexo)) {
			nuevaFaseAnexo.put(codigoAnexo, FasesAnexoEnum.VAL_ADO.toString());
		}
		Query query = em.createNamedQuery("RigRegistroAnexo.modificarPrioridad");
		query.setParameter("prioridad", Integer.valueOf(prioridad));
		query.setParameter(CODIGO_ANEXO, codigoAnexo);
		query.executeUpdate();
		// Pushes pending changes of the persistence context to the database before returning, so
		// later reads in the same transaction see them.
		em.flush();
	}
    
	/**
	 * True only for operative code IVA whose load state is SUS or CDEF, compared by toString. For
	 * example, IVA with CDEF gives true, and RTF with SUS gives false.
	 */
	private boolean esATSdeRecarga(RigRegistroAnexo anexo) {
		return "IVA".equals(anexo.getCodigoOperativo())
		        && (EstadosCargaEnum.SUS.toString().equals(anexo.getEstadoCarga().toString())
		        || EstadosCargaEnum.CDEF.toString().equals(anexo.getEstadoCarga().toString()));
	}

	/** {@inheritDoc}*/
	@Override
	public void modificarFaseAnexo(Long codigoAnexo, FasesAnexoEnum fase) {
		// A stored override wins over the requested phase. For example, after modificarPrioridad
		// on an IVA annex in state SUS, a call asking for any other phase still writes VAL_ADO.
		FasesAnexoEnum faseFinal = (nuevaFaseAnexo.get(codigoAnexo) == null) ? fase : FasesAnexoEnum.VAL_ADO;
		Query query = em.createNamedQuery("RigRegistroAnexo.modificarFaseAnexo");
		query.setParameter("faseAnexo", faseFinal);
		query.setParameter(CODIGO_ANEXO, codigoAnexo);
		query.executeUpdate();
		em.flush();
		
		// The entry is cleared only after the update and flush succeed, so the override applies to
		// exactly one successful phase change. If the update throws, the entry is kept for the
		// next call.
		nuevaFaseAnexo.remove(codigoAnexo);
	}

	/** {@inheritDoc}*/
	@Override
	@SuppressWarnings(UNCHECKED)
	public List<RigRegistroAnexo> obtenerAnexos(List<FasesAnexoEnum> fases) {
		// The whole list is bound as one collection parameter, as used by an IN clause in the
		// named query.
		Query query = em.createNamedQuery("RigRegistroAnexo.obtenerAnexos");
		query.setParameter("fasesAnexo", fases);
		return query.getResultList();
	}

	/** {@inheritDoc}*/
	@Override
	@SuppressWarnings(UNCHECKED)
	public List<Long> obtenerListaIdAnexos(String identificacionInformante, int anioAnexo) {
		Query query = em.createNamedQuery("RigRegistroAnexo.obtenerListaIdAnexos");
		query.setParameter(IDENTIFICACION_INFORMANTE, identificacionInformante);
		query.setParameter(ANIO_ANEXO, anioAnexo);
		return query.getResultList();
	}

	/** {@inheritDoc}*/
	@Override
	public void persistir(Object entidad) {
		// Makes the entity managed; the insert is issued at the next flush or at commit, not
		// necessarily here.
		em.persist(entidad);
	}


    /** {@inheritDoc}*/
	@Override
    public List<RigAnexoPersistencia> listarTiposAnexos() {
        List<RigAnexoPersistencia> listaTiposAnexos = null;
        // Loads every RigAnexoPersistencia row, with no filter and no ordering.
        String consulta = "select r from RigAnexoPersistencia r";
        Query q = em.createQuery(consulta);
        listaTiposAnexos = q.getResultList();
        return listaTiposAnexos;
    }

	/** {@inheritDoc}*/
	@Override
    public String obtenerClasePersistenciaAnexo(String codigoOperativo) {
        // Primary-key lookup by operative code; it returns the name of the persistence
        // implementation class configured for that annex type.
        RigAnexoPersistencia objeto =
            em.find(RigAnexoPersistencia.class, codigoOperativo);
        return objeto.getClaseImplPersistencia();
    }

	/** {@inheritDoc}*/
	@Override
    public void modificarEstadoCarga(Long codigoAnexo, EstadosCargaEnum estado, boolean origen) {
        // With origen true, only the load state changes. Otherwise a second named query also
        // stamps fechaFinProceso with the current server time. Unlike the phase and priority
        // updates, there is no flush here.
        Query query = null;
        if (origen) {
            query = em.createNamedQuery("RigRegistroAnexo.modificarEstadoCargaAnexo");
        } else {
            query = em.createNamedQuery("RigRegistroAnexo.modificarEstadoCargaAnexoFechaFinProc");
            query.setParameter("fechaFinProceso", new Date());
        }
        query.setParameter("estadoCarga", estado);
        query.setParameter(CODIGO_ANEXO, codigoAnexo);
        query.executeUpdate();
    }

	/**{@inheritDoc}*/
	@Override
    public Long consultarCodigoRegistroAnexo(String codigoOperativo, int periodo, int anioAnexo,
            String identificacionInformante, EstadosCargaEnum estadoCarga) {

		// Stays 0 when no row matches or when one of the three caught exceptions occurs; those are
		// only logged. setMaxResults(1) makes the query return at most one row, so several matches
		// normally yield the first one rather than an exception.
		Long codigoAnexo = 0L;
		try {
            Query q = em.createNamedQuery("consultarCodigoRegistroAnexo");
            codigoAnexo =
                (Long) q.setParameter(CODIGO_OPERATIVO, codigoOperativo).setParameter(PERIODO, periodo).setParameter(
                    ANIO_ANEXO, anioAnexo).setParameter(IDENTIFICACION_INFORMANTE, identificacionInformante)
                    .setParameter("estadoCarga", estadoCarga).setMaxResults(1).getSingleResult();
        } catch (NoResultException e) {
            log.error("No hay valores de consultarCodigoRegistroAnexo" + e);
        } catch (NonUniqueResultException e) {
            log.error( e);

        } catch (NoSuchEntityException e) {
            log.error( e);
        }

        return codigoAnexo;
	}
	
    /**{@inheritDoc}*/
	@Override
	@SuppressWarnings(UNCHECKED)
	public List<Long> consultarPorHash(String cadenaHash, String identificacionInformante, int periodo) {
		// Returns null without querying when the hash or the informant is null; otherwise it
		// returns the codes of annexes matching the MD5 hash, informant and period, which may be
		// an empty list.
		String nombreMetodo = "[consultarPorHash]";
		List<Long> listaCodigosAnexos = null;

			if (cadenaHash != null && identificacionInformante != null) {
			Query query = em.createNamedQuery("consultarAnexoPorHash");
			query.setParameter("md5Anexo", cadenaHash);
			query.setParameter(IDENTIFICACION_INFORMANTE, identificacionInformante);
			query.setParameter(PERIODO, periodo);
			try {
				listaCodigosAnexos = query.getResultList();
				
			} catch (NoResultException e) {
				log.error(nombreMetodo + "Anexo no proc " + e);
			}catch (NoSuchEntityException e) {
				log.error( e);
			}
		}

		return listaCodigosAnexos;
	}

    /**{@inheritDoc}*/
    @Override
	public boolean consultarRecarga(String codigoOperativo, String identificacionInformante, Integer periodo,
            Integer anioAnexo) {
        // Reload means an earlier load exists whose state at offset 0 of consultarCargaSustitutiva
        // is anything but FAL. For example, SUS gives true, while FAL or no earlier row gives
        // false.
        boolean recarga = false;
        EstadosCargaEnum estadoCargaAnterior = null;

        estadoCargaAnterior =
            consultaEstadoCargaAnterior(codigoOperativo, identificacionInformante, periodo, anioAnexo, 0);

        if (estadoCargaAnterior != null && !estadoCargaAnterior.equals(EstadosCargaEnum.FAL)) {
            recarga = true;
        }

        return recarga;
	}

	/**{@inheritDoc}*/
	@Override
    public boolean consultarRecarga(String codigoOperativo, List<String> listaIdentificacionesInformante,
            Integer periodo, Integer anioAnexo) {
        
        // Unlike the single-informant version, any earlier state found, FAL included, counts as a
        // reload.
        boolean recarga = false;
        EstadosCargaEnum estadoCargaAnterior = null;

		estadoCargaAnterior =
            consultaEstadoCargaAnteriorLista(codigoOperativo, listaIdentificacionesInformante, 
            		periodo, anioAnexo, 0);
		
		if (estadoCargaAnterior != null) {
			recarga = true;
		}

        return recarga;
	}

	/**{@inheritDoc}*/
	@Override
	public List<RigRegistroAnexoConsulta> consultarPorTipoRucPeriodo(String codigoOperativo, int periodo, int anioAnexo,
			String identificacionInformante) {
        Query query;
        // A period of -1 selects the query without a period condition, so all periods of the year
        // are returned; any other value is bound as the period filter.
        if (periodo == -1) {
            query = em.createNamedQuery("consultarCamposPorTipoRuc");
        } else {
            query = em.createNamedQuery("consultarCamposPorTipoRucPeriodo");
            query.setParameter(PERIODO, periodo);
        }
        query.setParameter(CODIGO_OPERATIVO, codigoOperativo);
        query.setParameter(ANIO_ANEXO, anioAnexo);
        query.setParameter(IDENTIFICACION_INFORMANTE, identificacionInformante);

        @SuppressWarnings(UNCHECKED) 
		List<RigRegistroAnexoConsulta> resultados = query.getResultList();

        return resultados;
	}
	
	/**{@inheritDoc}*/
	@Override
	public List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucPeriodo(String codigoOperativo, int periodo,
			int anioAnexo, String identificacionInformante) {
		Query query;
		// Same -1 convention as consultarPorTipoRucPeriodo, but using the annex-oriented named
		// queries.
		if (periodo == -1) {
			query = em.createNamedQuery("consultarAnexosPorTipoRuc");
		} else {
			query = em.createNamedQuery("consultarAnexosPorTipoRucPeriodo");
			query.setParameter(PERIODO, periodo);
		}
		query.setParameter(CODIGO_OPERATIVO, codigoOperativo);
		query.setParameter(ANIO_ANEXO, anioAnexo);
		query.setParameter(IDENTIFICACION_INFORMANTE, identificacionInformante);

		List<RigRegistroAnexoConsulta> resultados = query.getResultList();

		return resultados;
	}
	
	/**{@inheritDoc}*/
	@Override
	public List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucFase(String codigoOperativo, String identificacionInformante,
			FasesAnexoEnum fase) {
		Query query = null;

		if (fase.toString().indexOf("Todos") == -1) {
			query = em.createNamedQuery("consultarAnexosPorTipoRucFase");
			query.setParameter(FASE_MANT, fase);
		} else {
			query = em.createNamedQuery("consultarAnexosPorTipoRucNoFase");
		}

		query.setParameter(CODIGO_OPERATIVO, codigoOperativo);
		query.setParameter(IDENTIFICACION_INFORMANTE, identificacionInformante);

		@SuppressWarnings(UNCHECKED)
		List<RigRegistroAnexoConsulta> resultados = query.getResultList();

		return resultados;
	}

	/**{@inheritDoc}*/
	@Override
	public List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencial(Long codigoAnexo) {
        // Returns the projection rows for one registration code; an unknown code gives an empty
        // list.
        Query query;
        query = em.createNamedQuery("consultarCamposPorCodigo");
        query.setParameter(CODIGO_ANEXO, codigoAnexo);

        @SuppressWarnings(UNCHECKED) 
		List<RigRegistroAnexoConsulta> resultados = query.getResultList();

        return resultados;
	}
	
	/** {@inheritDoc}*/
    @Override
	public List<RigRegistroAnexoConsulta> consultarAnexoPorSecuencial(Long codigoAnexo) {
    	// Same lookup by code as consultarPorCodigoSecuencial, but through the
    	// consultarAnexosPorCodigo named query.
    	List<RigRegistroAnexoConsulta> resultados = null;
    	Query query = em.createNamedQuery("consultarAnexosPorCodigo");
    	query.setParameter(CODIGO_ANEXO, codigoAnexo);
    	resultados = query.getResultList();
        return resultados;
	}

	/** {@inheritDoc}*/
	@Override
	public List<RigRegistroAnexoConsulta> consultarCamposTalonPorTipoRucPeriodo(String codigoOperativo, int periodo,
			int anioAnexo, String identificacionInformante) {
        // Only annexes loaded as CDEF or SUS are listed for receipt data; the list is built fresh
        // on each call and bound as one collection parameter.
        List<EstadosCargaEnum> listaEstadosExitosos = new ArrayList<EstadosCargaEnum>();
        listaEstadosExitosos.add(EstadosCargaEnum.CDEF);
        listaEstadosExitosos.add(EstadosCargaEnum.SUS);
        
        Query query;
        if (periodo == -1) {
            query = em.createNamedQuery("consultarCamposTalonPorTipoRuc");
        } else {
            query = em.createNamedQuery("consultarCamposTalonPorTipoRucPeriodo");
            query.setParameter(PERIODO, periodo);
        }
        query.setParameter(CODIGO_OPERATIVO, codigoOperativo);
        query.setParameter(ANIO_ANEXO, anioAnexo);
        query.setParameter(IDENTIFICACION_INFORMANTE, identificacionInformante);
        query.setParameter(ESTADOS_EXITOSOS, listaEstadosExitosos);

        @SuppressWarnings(UNCHECKED) 
		List<RigRegistroAnexoConsulta> resultados = query.getResultList();

        return resultados;
	}

	/**{@inheritDoc}*/
	@Override
	public List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencial(Long codigoAnexo) {
        // Same CDEF/SUS filter as the per-informant receipt query, applied to a single
        // registration code.
        List<EstadosCargaEnum> listaEstadosExitosos = new ArrayList<EstadosCargaEnum>();
        listaEstadosExitosos.add(EstadosCargaEnum.CDEF);
        listaEstadosExitosos.add(EstadosCargaEnum.SUS);
        
        Query query;
        query = em.createNamedQuery("consultarCamposTalonPorCodigo");
        query.setParameter(CODIGO_ANEXO, codigoAnexo);
        query.setParameter(ESTADOS_EXITOSOS, listaEstadosExitosos);

        @SuppressWarnings(UNCHECKED) 
		List<RigRegistroAnexoConsulta> resultados = query.getResultList();

        return resultados;
	}
	
	/**{@inheritDoc}*/
	@Override
	public RigRegistroAnexoConsulta consultarAnexoCamposTalonPorCodigoSecuencial(Long codigoAnexo) {
        RigRegistroAnexoConsulta resultado = null;
        List<EstadosCargaEnum> listaEstadosExitosos = new ArrayList<EstadosCargaEnum>();
        listaEstadosExitosos.add(EstadosCargaEnum.CDEF);
        listaEstadosExitosos.add(EstadosCargaEnum.SUS);

        // A null code returns null without querying. Otherwise getSingleResult throws when the
        // annex is not in CDEF or SUS, or does not exist.
        if (codigoAnexo != null) {
        	Query query = em.createNamedQuery("consultarCamposTalonPorCodigo");
            query.setParameter(CODIGO_ANEXO, codigoAnexo);
            query.setParameter(ESTADOS_EXITOSOS, listaEstadosExitosos);
            resultado = (RigRegistroAnexoConsulta)query.getSingleResult();
        }
        return resultado;
	}

	/**{@inheritDoc}*/
	@Override
    public String consultarArchivoTalon(Long codigoAnexo) {
        // The named query returns the receipt text as a char array, which is turned into a String.
        // The result stays null when there is no row or when one of the caught exceptions is
        // logged.
        char[] talonChar = null;
        String talonStr = null;
        try {
            Query q = em.createNamedQuery("consultarTalonPorCodigo");
            talonChar = (char[]) q.setParameter(CODIGO_ANEXO, codigoAnexo).getSingleResult();
        } catch (NoResultException e) {
            log.error("No hay valores de consultarCodigoRegistroAnexo" + e);
        } catch (NonUniqueResultException e) {
            log.error( e);

        } catch (NoSuchEntityException e) {
            log.error( e);
        }

        if (talonChar != null) {
            talonStr = new String(talonChar);
        }

        return talonStr;
	}

	/**{@inheritDoc}*/
	@Override
	@SuppressWarnings(UNCHECKED)
	public String[] consultaIdYEstadoAnexoAnterior(String codigoOperativo, String identificacionInformante,
			Integer periodo, Integer anioAnexo, long codigoAnexo) {
		// Walks the ordered rows of id and state: once the row whose id equals codigoAnexo is
		// seen, the next row is taken as the previous annex. For example, ids 30, 25, 20 with
		// codigoAnexo 25 give [20, state of 20]. If the code is absent or is the last row, both
		// slots stay null. What counts as "previous" depends on the ordering defined in the named
		// query.
		String[] idYEstadoAnexoAnterior = new String[2];

		Query query = em.createNamedQuery("RigRegistroAnexo.consultaIdYEstadoAnexoAnterior");

		query.setParameter(CODIGO_OPERATIVO, codigoOperativo);
		query.setParameter(IDENTIFICACION_INFORMANTE, identificacionInformante);
		query.setParameter(PERIODO, periodo);
		query.setParameter(ANIO_ANEXO, anioAnexo);

		List<Object[]> lista = query.getResultList();

		// Set once the current annex has been passed; it is cleared and the loop broken after the
		// first following row is copied.
		boolean band = false;
		for (Object[] result : lista) {
			if (((Long) result[0]).longValue() == codigoAnexo) {
				band = true;
			} else if (band) {
				idYEstadoAnexoAnterior[0] = String.valueOf(result[0]);
				idYEstadoAnexoAnterior[1] = result[1].toString();
				band = false;
				if (log.isDebugEnabled()) {
					log.debug("[consultaIdYEstadoAnexoAnterior] ================> Id Anexo Anterior:"
							+ idYEstadoAnexoAnterior[0] + ", Estado Carga Anexo Anterior:"
							+ idYEstadoAnexoAnterior[1]);
				}
				break;
			}
		}

		if (log.isDebugEnabled()) {
			// The array always has two slots, so this logs 2 whether or not a previous annex was
			// found.
			log.debug("[consultaIdYEstadoAnexoAnterior]=============> Tamanio resultado:"
					+ idYEstadoAnexoAnterior.length);
		}

		return idYEstadoAnexoAnterior;
	}
	
	/**{@inheritDoc}*/
	@Override
	@SuppressWarnings(UNCHECKED)
	public String[] consultaIdYEstadoAnexoAnteriorLista(String codigoOperativo, 
			List<String> listaIdentificacionInformante, Integer periodo, Integer anioAnexo, long codigoAnexo) {
		// After the match, every following row overwrites the result until one in state CDEF stops
		// the loop. So the first CDEF row after the match wins, or else the last row. For example,
		// 30 (the current annex), 25 SUS, 20 CDEF, 15 gives [20, CDEF]; if 20 were SUS, the result
		// would be row 15.
		String[] idYEstadoAnexoAnterior = new String[2];

		Query query = em.createNamedQuery("RigRegistroAnexo.consultaIdYEstadoAnexoAnteriorLista");

		query.setParameter(CODIGO_OPERATIVO, codigoOperativo);
		query.setParameter("listaIdentificacionInformante", listaIdentificacionInformante);
		query.setParameter(PERIODO, periodo);
		query.setParameter(ANIO_ANEXO, anioAnexo);

		List<Object[]> lista = query.getResultList();

		boolean band = false;
		for (Object[] result : lista) {
			if (((Long) result[0]).longValue() == codigoAnexo) {
				band = true;
			} else if (band) {
				idYEstadoAnexoAnterior[0] = String.valueOf(result[0]);
				idYEstadoAnexoAnterior[1] = result[1].toString();
				if (EstadosCargaEnum.CDEF.toString().equals(idYEstadoAnexoAnterior[1])) {
					break;
				}
			}
		}

		if (log.isDebugEnabled()) {
			log.debug("[consultaIdYEstadoAnexoAnterior] ========> Id Anexo Anterior:" + idYEstadoAnexoAnterior[0]
					+ ", Estado Carga Anexo Anterior:" + idYEstadoAnexoAnterior[1]);
		}
		
		return idYEstadoAnexoAnterior;
	}
	
	/**{@inheritDoc}*/
	@Override
	public EstadosCargaEnum consultaEstadoCargaAnterior(String codigoOperativo, String identificacionInformante,
			Integer periodo, Integer anioAnexo, int numRegistro) {

        // numRegistro is used as a row offset: 0 returns the first state in the named query's
        // order and 1 the second. Null is returned when there is no row at that offset.
        EstadosCargaEnum estadoCargaAnterior = null;

        Query query = em.createNamedQuery("consultarCargaSustitutiva");
        query.setParameter(CODIGO_OPERATIVO, codigoOperativo);
        query.setParameter(IDENTIFICACION_INFORMANTE, identificacionInformante);
        query.setParameter(PERIODO, periodo);
        query.setParameter(ANIO_ANEXO, anioAnexo);
        query.setFirstResult(numRegistro);

        if (log.isDebugEnabled()) {
            log.debug("Datos consulta: codigoOperativo: " + codigoOperativo + " identificacionInformante: "
                    + identificacionInformante + " periodo: " + periodo
                    + " anioAnexo " + anioAnexo);
        }

        @SuppressWarnings(UNCHECKED) 
        List<EstadosCargaEnum> resultados = query.getResultList();

        if (resultados != null && !resultados.isEmpty()) {
            estadoCargaAnterior = resultados.get(0);
        }

        return estadoCargaAnterior;
	}
	
	/**
	 * Variant of consultaEstadoCargaAnterior for several informants bound as one collection
	 * parameter, with the same offset and null-on-empty behaviour; consultarRecarga for lists
	 * calls it with offset 0.
	 */
	public EstadosCargaEnum consultaEstadoCargaAnteriorLista(String codigoOperativo, 
			List<String> listaIdentificacionesInformante, Integer periodo, Integer anioAnexo, int numRegistro) {
		
        EstadosCargaEnum estadoCargaAnterior = null;

        Query query = em.createNamedQuery("consultarCargaSustitutivaLista");
        query.setParameter(CODIGO_OPERATIVO, codigoOperativo);
        query.setParameter("listaIdentificacionInformante", listaIdentificacionesInformante);
        query.setParameter(PERIODO, periodo);
        query.setParameter(ANIO_ANEXO, anioAnexo);
        query.setFirstResult(numRegistro);

        if (log.isDebugEnabled()) {
            log.debug("Datos consulta: codigoOperativo: " + codigoOperativo + " listaIdentificacionInformante: "
                    + listaIdentificacionesInformante + " periodo: " + periodo
                    + " anioAnexo " + anioAnexo);
        }

        @SuppressWarnings(UNCHECKED) 
        List<EstadosCargaEnum> resultados = query.getResultList();

        if (resultados != null && !resultados.isEmpty()) {
            estadoCargaAnterior = resultados.get(0);
        }

        return estadoCargaAnterior;
	}

	/**{@inheritDoc}*/
	@Override
	public boolean consultaCargaSustitutiva(String codigoOperativo, String identificacionInformante,
			Integer periodo, Integer anioAnexo) {

        // True only when the state at offset 0 is exactly SUS; no earlier row, or any other state,
        // gives false.
        boolean sustitutiva = false;
        EstadosCargaEnum estadoCargaAnterior = null;

		estadoCargaAnterior =
            consultaEstadoCargaAnterior(codigoOperativo, identificacionInformante, periodo, anioAnexo, 0);

        if (estadoCargaAnterior != null && estadoCargaAnterior.equals(EstadosCargaEnum.SUS)) {
            sustitutiva = true;
        }
        return sustitutiva;
	}

	/**{@inheritDoc}*/
	@Override
	public void guardarArchivoTalon(Long codigoAnexo, String archivoTalon) {
		// Writes the receipt text through plain JDBC. An SQLException whose message contains "too
		// small", "too old" or "nonexistent LOB value" triggers one retry, and a second failure is
		// only logged. Other SQLExceptions are logged and swallowed, so the caller never sees a
		// failure.
		if (log.isDebugEnabled()) {
			log.debug("=====guardando talon resumen  de anexo:" + codigoAnexo + "=====");
		}
		try {
			guardarTalon(codigoAnexo, archivoTalon);
		} catch (SQLException e) {
			log.error("Error al guardar el archivo talon del anexo: " + codigoAnexo + ", Mensaje::" + e.getMessage());
			String mensajeHorror = e.getMessage();

			log.error("guardarArchivoTalon() --> HORROR codigoAnexo::" + codigoAnexo + ", MensajeHorror:"
					+ mensajeHorror);

			if (mensajeHorror != null && (mensajeHorror.indexOf("too small") != -1
					|| mensajeHorror.indexOf("too old") != -1 || mensajeHorror.indexOf("nonexistent LOB value") != -1)) {
				log.error("guardarArchivoTalon() --> Modificacion de Talon Forzada...");
				try {
					guardarTalon(codigoAnexo, archivoTalon);
				} catch (SQLException e1) {
					log.error("Error otra vez al guardar el archivo talon del anexo:" + codigoAnexo, e1);
				}
			}
		}
	}

	/***
	 * Guarda el archivo talon en la tabla RIG_REGISTRO_ANEXO. 
	 * @param codigoAnexo
	 * @param archivoTalon
	 * @throws SQLException
	 */
	private void guardarTalon(Long codigoAnexo, String archivoTalon) throws SQLException {

		// Opens its own connection from the DataSource instead of using em, and closes the
		// statement and then the connection in finally, whether or not the update succeeds.
		PreparedStatement preparedStament = null;
		Connection connection = null;
		StringReader reader = new StringReader(archivoTalon);

		try {
			connection = dataSource.getConnection();
			preparedStament = connection
					.prepareStatement("UPDATE RIG_REGISTRO_ANEXO SET archivo_talon =? where CODIGO_REGISTRO_ANEXO =?");
			// The text is passed as a character stream whose declared length is the string's char
			// count, so the driver reads the whole receipt for the archivo_talon column.
			preparedStament.setCharacterStream(1, reader, archivoTalon.length());
			preparedStament.setLong(2, codigoAnexo);
			preparedStament.executeUpdate();
		} finally {
			if (preparedStament != null) {
				preparedStament.close();
			}
			if (connection != null) {
				connection.close();
			}
		}
	}

	/**{@inheritDoc}*/
	@Override
	public boolean actualizar(RigRegistroAnexo anexo) throws PersistenciaException {
		// merge copies the detached state onto a managed instance. Any exception is wrapped in
		// PersistenciaException, so the method either returns true or throws and never returns
		// false.
		try {
			em.merge(anexo);
			return true;
		} catch (Exception e) {
			throw new PersistenciaException("Error en actualizar", e);
		}
	}
	
	//******************************************************
	//* ANEXOS DE ANIOS ANTERIORES PARA EMISION DEL TALON *
	//******************************************************
	
	/**{@inheritDoc}*/
	@Override
	@SuppressWarnings(UNCHECKED)
	public List<RigRegistroAnexoConsulta> consultarCamposTalonPorTipoRucPeriodoAnteriores(String codigoOperativo,
			int periodo, int anioAnexo, String identificacionInformante) {
        // For earlier years, the receipt data comes from the SriBitacoras tables, with success
        // states CDEF and RDEF rather than CDEF and SUS. A period of -1 again means all periods.
        List<EstadosCargaEnum> listaEstadosExitosos = new ArrayList<EstadosCargaEnum>();
        listaEstadosExitosos.add(EstadosCargaEnum.CDEF);
        listaEstadosExitosos.add(EstadosCargaEnum.RDEF);
        
        Query query;
        if (periodo == -1) {
            query = em.createNamedQuery("SriBitacoras.consultarCamposTalonPorTipoRuc");
        } else {
            query = em.createNamedQuery("SriBitacoras.consultarCamposTalonPorTipoRucPeriodo");
            query.setParameter(PERIODO, periodo);
        }
        query.setParameter(CODIGO_OPERATIVO, codigoOperativo);
        query.setParameter(ANIO_ANEXO, anioAnexo);
        query.setParameter(INFORMANTE, identificacionInformante);
        query.setParameter(ESTADOS_EXITOSOS, listaEstadosExitosos);

		List<RigRegistroAnexoConsulta> resultados = query.getResultList();

        return resultados;
	}

	/**{@inheritDoc}*/
	@Override
	@SuppressWarnings(UNCHECKED)
	public List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencialAnexosAnteriores(String secuencialStr) {
        // The sequential number is bound as a String, matching the parameter type the bitacora
        // query expects, with the same CDEF/RDEF filter.
        List<EstadosCargaEnum> listaEstadosExitosos = new ArrayList<EstadosCargaEnum>();
        listaEstadosExitosos.add(EstadosCargaEnum.CDEF);
        listaEstadosExitosos.add(EstadosCargaEnum.RDEF);
        
        Query query;
        query = em.createNamedQuery("SriBitacoras.consultarCamposTalonPorSecuencial");
        query.setParameter("secuencial", secuencialStr);
        query.setParameter(ESTADOS_EXITOSOS, listaEstadosExitosos);
        
		List<RigRegistroAnexoConsulta> resultados = query.getResultList();

        return resultados;
	}
	
	/**{@inheritDoc}*/
	@Override
	public SriBitacoras consultarAnexoAnteriorporId(SriBitacorasPK pk, boolean exitosos) {
        // exitosos true restricts the lookup to CDEF and RDEF records; false matches any state.
        // The composite key is bound field by field, load date included, and getSingleResult
        // throws when nothing matches.
        List<EstadosCargaEnum> listaEstadosExitosos = new ArrayList<EstadosCargaEnum>();
        listaEstadosExitosos.add(EstadosCargaEnum.CDEF);
        listaEstadosExitosos.add(EstadosCargaEnum.RDEF);
        
		Query query = null;
		if (exitosos) {
			query = em.createNamedQuery("SriBitacoras.consultarPorIdExitosos");
			query.setParameter(ESTADOS_EXITOSOS, listaEstadosExitosos);
		} else {
			query = em.createNamedQuery("SriBitacoras.consultarPorId");
		}

		query.setParameter(PERIODO, pk.getPeriodo());
		query.setParameter(CODIGO_OPERATIVO, pk.getCodigoOperativo());
		query.setParameter(ANIO_ANEXO, pk.getAnio());
		query.setParameter(INFORMANTE, pk.getInformante());
		query.setParameter("fechaCarga", pk.getFechaCarga());
		SriBitacoras anexo = (SriBitacoras) query.getSingleResult();

		return anexo;
	}

	/**{@inheritDoc}*/
	@Override
	@SuppressWarnings(UNCHECKED)
	public List<RigBitacoraError> obtenerAnexosErroresAnteriores(String informante, Integer periodo) {

		// A period of -1 lists all error records of the informant. Any other period is converted
		// to BigInteger before binding, as the named query expects.
		Query query;
		if (periodo == -1) {
			query = em.createNamedQuery("RigBitacoraError.findByInformante");
		} else {
			query = em.createNamedQuery("RigBitacoraError.obtenerAnexoErroresporId");
			query.setParameter(PERIODO, BigInteger.valueOf(periodo.longValue()));
		}

		query.setParameter(INFORMANTE, informante);
		List<RigBitacoraError> resultados = query.getResultList();

		return resultados;
	}

	/**{@inheritDoc}*/
	@Override
	@SuppressWarnings(UNCHECKED)
	public List<RigRegistroAnexoConsulta> consultarPorTipoRucPeriodoAnexosAnteriores(String codigoOperativo,
			int periodo,
			int anioAnexo, String identificacionInformante) {
		Query query;

		// Same -1 convention over the bitacora tables, filtered by operative code, year and
		// informant.
		if (periodo == -1) {
			query = em.createNamedQuery("SriBitacoras.consultarPorTipoRuc");
		} else {
			query = em.createNamedQuery("SriBitacoras.consultarPorTipoRucPeriodo");
			query.setParameter(PERIODO, periodo);
		}

		query.setParameter(CODIGO_OPERATIVO, codigoOperativo);
		query.setParameter(ANIO_ANEXO, anioAnexo);
		query.setParameter(INFORMANTE, identificacionInformante);

		List<RigRegistroAnexoConsulta> resultados = query.getResultList();

		return resultados;
	}

	/**{@inheritDoc}*/
	@Override
	public List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencialAnexosAnteriores(String secuencialStr) {
		// Besides the definitive states CDEF and RDEF, this search also accepts the temporary
		// states CTMP and RTMP.
		List<EstadosCargaEnum> listaEstados = new ArrayList<EstadosCargaEnum>();
		listaEstados.add(EstadosCargaEnum.CDEF);
		listaEstados.add(EstadosCargaEnum.RDEF);
		listaEstados.add(EstadosCargaEnum.CTMP);
		listaEstados.add(EstadosCargaEnum.RTMP);

		Query query = em.createNamedQuery("SriBitacoras.buscarPorSecuencial");
		query.setParameter("secuencial", secuencialStr);
		query.setParameter("estados", listaEstados);
		List<RigRegistroAnexoConsulta> resultados = query.getResultList();
		return resultados;
	}

	/**{@inheritDoc}*/
	@Override
	@SuppressWarnings(UNCHECKED)
	public List<RigRegistroAnexoErrorConsulta> buscarAnexosErroresAnteriores(String informante, Integer periodo,
			Integer anio) {

		// With -1 the search is by informant and year, and anio is bound only in that branch; any
		// other period filters by period as an int, and anio is then not used.
		Query query;
		if (periodo == -1) {
			query = em.createNamedQuery("RigBitacoraError.buscarPorInformante");
			query.setParameter("anio", anio);
		} else {
			query = em.createNamedQuery("RigBitacoraError.buscarAnexoErroresporId");
			query.setParameter(PERIODO, periodo.intValue());
		}

		query.setParameter(INFORMANTE, informante);
		List<RigRegistroAnexoErrorConsulta> resultados = query.getResultList();
		return resultados;
	}

	/**{@inheritDoc}*/
	@Override
	public List<Long> consultarAnexosTomadosPorFases() {
		// Returns the codes of annexes that have a RigAnexoServidor row and are in one of the six
		// listed phases. Any exception is logged and turns the result into null, so callers must
		// tell null apart from an empty list.
		List<Long> listaAnexosTomadosPorFases = null;
		try {
			List<FasesAnexoEnum> listaFases = new ArrayList<>();
			listaFases.add(FasesAnexoEnum.CAR_ADO);
			listaFases.add(FasesAnexoEnum.VAL_ADO);
			listaFases.add(FasesAnexoEnum.PRE_IDO);
			listaFases.add(FasesAnexoEnum.REC_IDE);
			listaFases.add(FasesAnexoEnum.REC_DIF);
			listaFases.add(FasesAnexoEnum.FAL_IDO);

			listaAnexosTomadosPorFases = em.createQuery(
					"Select ras.codigoAnexo from RigRegistroAnexo rra, RigAnexoServidor ras where rra.codigoAnexo = ras.codigoAnexo and  rra.faseAnexo IN (:fasesAnexos)")
					.setParameter("fasesAnexos", listaFases).getResultList();
		} catch (Exception e) {
			log.error(
					"consultarAnexosTomadosPorFases()--> Error al obtener Anexos tomados para Fases: 'CAR_ADO','VAL_ADO','PRE_IDO', 'REC_IDE', 'REC_DIF', 'FAL_IDO'",
					e);
		}
		return listaAnexosTomadosPorFases;
	}

	/**{@inheritDoc}*/
	@Override
	public String corregirDataAnexo(String sentencia) {

		if (sentencia != null && !sentencia.isEmpty()) {
			String respuesta = null;
			String sentenciaTmp = sentencia.trim();

			String sentenciaMayusculas = sentencia.trim().toUpperCase();
			if (sentenciaMayusculas.indexOf("WHERE") != -1
					&& (sentenciaMayusculas.startsWith("UPDATE") || sentenciaMayusculas.startsWith("DELETE"))) {
				Query query = em.createNativeQuery(sentenciaTmp);
				int filasAfectadas = query.executeUpdate();
				respuesta = "Se afectaron " + filasAfectadas + " filas.";
			} else if (existeCondicionEnSentencia(sentenciaMayusculas)) {
				Query query = em.createNativeQuery(sentenciaTmp);
				query.executeUpdate();
				respuesta = "Bloque de sentencias ejecutado exitosamente.";
			} else {
				respuesta = "Sentencia incorrecta.";
			}
			sentenciaMayusculas = null;
			sentenciaTmp = null;
			return respuesta;
		}
		return null;
	}

	private boolean existeCondicionEnSentencia(String sentencia) {
		return sentencia.indexOf("WHERE") != -1 && sentencia.indexOf("BEGIN") != -1;
	}

	/**{@inheritDoc}*/
	@Override
	public void eliminarAnexoTomado(Long codigoAnexo) {
		// Looks up the server row by annex code and removes it only if it exists, so an unknown
		// code is a no-op.
		RigAnexoServidor anexo = em.find(RigAnexoServidor.class, codigoAnexo);

		if (anexo != null) {
			em.remove(anexo);
		}
	}

	/**{@inheritDoc}*/
	@Override
	public Integer consultarPeriodoPorAnexo(Long codigoAnexo) {
		// The initial 0 is always replaced by the query result, because getSingleResult throws
		// instead of returning nothing when the annex is missing.
		Integer periodo = 0;

		Query q = em.createNamedQuery("RigRegistroAnexo.consultarPeriodoPorAnexo");
		periodo = (Integer) q.setParameter(CODIGO_ANEXO, codigoAnexo).getSingleResult();

		return periodo;
	}

	/**{@inheritDoc}*/
	@Override
	public String reprocesarAnexo(long codigoAnexo) {

		// Non-positive codes return null without touching the database. Otherwise the package
		// procedure is called with the code on a separate JDBC connection; an SQLException is only
		// logged, and the same advisory message is returned either way.
		if (codigoAnexo <= 0) {
			return null;
		}

		String sp = "{ call RIG_PCK_PROCESOS_ANEXOS.RIG_PRO_REPROCESO_ANEXOS(?) }";

		Connection con = null;
		CallableStatement cs = null;
        try {

        con = dataSource.getConnection();

        cs = con.prepareCall(sp);
		cs.setLong(1, codigoAnexo);

		cs.execute();

		log.info("<--------------TERMINA PAQUETE RIG_PCK_PROCESOS_ANEXOS.RIG_PRO_REPROCESO_ANEXOS--------------------> ");
		log.info("<---------------------------------------------------------------------------------------------------> ");
		log.info("<---------------------------------------------------------------------------------------------------> ");

        } catch (SQLException e) {
        	log.error("Error al ejecutar el SP [RIG_PCK_PROCESOS_ANEXOS.RIG_PRO_REPROCESO_ANEXOS]. Error ---> ", e);
        } finally {
        	if (con != null) {
				try { con.close(); } catch (SQLException e) { log.error("Error al cerrar conexion en la ejecucion del SP [RIG_PCK_PROCESOS_ANEXOS.RIG_PRO_REPROCESO_ANEXOS] --->", e); }
        	}
        	if (cs != null) {
				try { cs.close(); } catch (SQLException e) { log.error("Error al cerrar objeto CallableStatement del SP [RIG_PCK_PROCESOS_ANEXOS.RIG_PRO_REPROCESO_ANEXOS] --->", e); }
        	}
        }

        return "Verifique el estado de los anexos a ser reprocesados";
	}

	/**{@inheritDoc}*/
	@Override
	public boolean persistirErrorBitacora(Long codRegistroAnexo, String codOperativo,
			String descripcionError, String faseActual, String origenError, String estado){

		// A new PersistenciaJdbcDao is built on the injected DataSource for each call, and its
		// boolean result is passed back unchanged.
		IPersistenciaJdbcDao ipjdao = new PersistenciaJdbcDao(dataSource);
		return ipjdao.persistirErrorBitacora(codRegistroAnexo, codOperativo, descripcionError, faseActual, origenError, estado);
	}

	/**{@inheritDoc}*/
	@Override
	public boolean modificaEstadoErrorParametrizado(long codigoError, String estado){
		// Same per-call delegation as persistirErrorBitacora, for changing the state of a
		// parametrised error.
		IPersistenciaJdbcDao ipjdao = new PersistenciaJdbcDao(dataSource);
		return ipjdao.modificaEstadoErrorParametrizado(codigoError, estado);
	}
	
	/**{@inheritDoc}*/
	@Override
	public List<Object[]> consultarAnexosTomadosFaseGerundio(FasesAnexoEnum faseGerundio, String valorMarcaElim) {
		// Joins registration, server and temporary-file header rows for annexes in the given phase
		// with load state NPRO and the given deletion mark. Each Object[] row holds code,
		// presentation date, file size and persist start time, ordered oldest presentation first.
		// Any exception yields null.
		List<Object[]> listaAnexosTomadosFaseGerundio = null;
		try {
			String sentencia = "Select distinct ras.codigoAnexo, rra.fechaPresentacion, rra.tamanioArchivoAnexo, "
					+ "rtac.fechaInicioPersiste " 
					+ " from RigRegistroAnexo rra, "
					+ "RigAnexoServidor ras, RigTmpArchivoCabecera rtac where "
					+ "rra.codigoAnexo = ras.codigoAnexo and rra.codigoAnexo = rtac.codigoAnexo "
					+ "and rra.faseAnexo =:faseAnexo and rra.estadoCarga =:estadoCarga and rtac.marcaEliminacion =:marcaEliminacion "
					+ "order by rra.fechaPresentacion";

			Query query = em.createQuery(sentencia);

			listaAnexosTomadosFaseGerundio = query.setParameter("faseAnexo", faseGerundio)
					.setParameter("estadoCarga", EstadosCargaEnum.NPRO)
					.setParameter("marcaEliminacion", valorMarcaElim).getResultList();

		} catch (Exception e) {
			log.error("consultarAnexosTomadosFaseGerundio()--> Error al obtener Anexos tomados en Fase Gerundio. ", e);
		}
		return listaAnexosTomadosFaseGerundio;
	}
	
	/**{@inheritDoc}*/
	@Override
	@SuppressWarnings(UNCHECKED)
	public List<RigRegistroAnexo> consultarAnexosSinTalon() {
		// Looks for successful annexes (phase EXI_OSO, state CDEF) relative to midnight of the
		// previous day. Any exception is logged and returns null.
		List<RigRegistroAnexo> resultados = null;
		try {
			Query query = null;
			query = em.createNamedQuery("RigRegistroAnexo.consultarAnexosSinTalon");
			query.setParameter("faseAnexo", FasesAnexoEnum.EXI_OSO);
			query.setParameter("estadoCarga", EstadosCargaEnum.CDEF);
			query.setParameter("fechaBusqueda", obtenerFechaActualMenosUnDia());
			log.info("Antes de ejecutar la consulta SQL ");
			resultados = query.getResultList();
		} catch (Exception e) {
			log.error("consultarAnexosSinTalon()--> Error al obtener Anexos sin talones. ", e);
		}
		return resultados;
	}
	
	/**
	 * Subtracts one day from the current time, then drops the time of day by formatting and
	 * parsing with dd/MM/yyyy in the default time zone. For example, 10:30 on any day becomes
	 * 00:00 of the day before.
	 */
	private static Date obtenerFechaActualMenosUnDia() {
		SimpleDateFormat FORMATO_FECHA = new SimpleDateFormat();
		FORMATO_FECHA.applyPattern("dd/MM/yyyy");
		Date respuesta = null;
		try
        {
			int diferenciaEnDias = 1;
	        Date fechaActual = Calendar.getInstance().getTime();
	        long tiempoActual = fechaActual.getTime();
	        // 1 × 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, which fits in an int before being
	        // widened to long.
	        long unDia = diferenciaEnDias * 24 * 60 * 60 * 1000;
	        respuesta = FORMATO_FECHA.parse(FORMATO_FECHA.format(new Date(tiempoActual - unDia)));
        }catch(ParseException e)
        {
        	// On a parse failure the error is logged and null is returned, which
        	// consultarAnexosSinTalon then binds as fechaBusqueda.
        	log.error("restarFechaActual() ::: Error al restar fecha actual:"+e.getMessage());
        }
        return respuesta;
	}
        
}
