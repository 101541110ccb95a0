package ec.gob.sri.anexo.persistencia.dao.impl;

import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;

import java.math.BigDecimal;
import java.util.Date;

/** Datos de prueba: un registro de anexo listo para persistir. */
public final class Anexos {

	private Anexos() {
	}

	public static RigRegistroAnexo nuevo(String operativo, String informante, int anio, int periodo, EstadosCargaEnum estado) {
		RigRegistroAnexo anexo = new RigRegistroAnexo();
		anexo.setCodigoOperativo(operativo);
		anexo.setIdentificacionInformante(informante);
		anexo.setAnioAnexo(anio);
		anexo.setPeriodo(periodo);
		anexo.setDescripcionPeriodo("PERIODO " + periodo);
		anexo.setFechaPresentacion(new Date());
		anexo.setArchivoAnexo("<anexo/>".getBytes());
		anexo.setMD5Anexo("md5-" + informante + "-" + periodo);
		anexo.setTamanioArchivoAnexo(BigDecimal.TEN);
		anexo.setFaseAnexo(FasesAnexoEnum.CAR_ADO);
		anexo.setEstadoCarga(estado);
		anexo.setCodigoUsuarioCarga("usuario1");
		anexo.setPrioridad(5);
		return anexo;
	}
}
