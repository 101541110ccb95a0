/*
 * Stand-in for the annex persistence beans of each operativo, which the wider annex system deploys
 * and RIG_ANEXO_PERSISTENCIA names; this module only defines their interface, IPersistenciaAnexo,
 * and PersistenciaWorkImpl looks them up by name. This one bean serves every operativo: it records
 * as the annex's total of records the number of distinct records staged under its prepersistence
 * header, builds the summary talon from the annex's registry row, and writes no per-operativo
 * data tables. ContenedorRig names it in RIG_ANEXO_PERSISTENCIA for the seven operativos.
 */
package stubs.anexo;

import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.service.IPersistenciaAnexo;
import ec.gob.sri.anexo.prepersistencia.dao.service.IPrepersistenciaDao;

import java.text.SimpleDateFormat;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;

@Stateless
@LocalBinding(jndiBinding = "PersistenciaAnexoImpl/local")
public class PersistenciaAnexoImpl implements IPersistenciaAnexo {

	private static final Logger log = Logger.getLogger(PersistenciaAnexoImpl.class);

	@EJB
	IPrepersistenciaDao prepersistenciaDao;

	@EJB
	IPersistenciaDao persistenciaDao;

	@Override
	public void persistir(Long codigoAnexo, long codigoCabecera, String codigoOperativo) {
		long totalRegistros = prepersistenciaDao.obtenerNumeroDeHashDiferentesPorCabeceraAnexo(codigoCabecera);
		log.info("Persistiendo anexo " + codigoAnexo + " (" + codigoOperativo + "), registros: " + totalRegistros);
		prepersistenciaDao.guardarNumeroRegistros(codigoAnexo, (int) totalRegistros);
	}

	@Override
	public void persistirRecarga(Long codigoAnexo, Long codigoAnexoAnterior, long codigoCabecera, long codigoCabeceraAnterior,
			String codigoOperativo) {
		persistir(codigoAnexo, codigoCabecera, codigoOperativo);
	}

	@Override
	public String generarTalonResumen(Long codigoAnexo, String codigoOperativo) {
		RigRegistroAnexo anexo = persistenciaDao.consultarPorCodigoAnexo(codigoAnexo);
		return new StringBuilder("TALON RESUMEN DEL ANEXO ").append(codigoAnexo)
				.append("\nOperativo: ").append(anexo.getCodigoOperativo())
				.append("\nInformante: ").append(anexo.getIdentificacionInformante())
				.append("\nAnio: ").append(anexo.getAnioAnexo())
				.append("\nPeriodo: ").append(anexo.getPeriodo()).append(' ').append(anexo.getDescripcionPeriodo())
				.append("\nFecha de presentacion: ").append(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(anexo.getFechaPresentacion()))
				.append("\nTotal de registros: ").append(anexo.getTotalRegistros())
				.append("\nMD5: ").append(anexo.getMD5Anexo()).toString();
	}
}
