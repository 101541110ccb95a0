package ec.gob.sri.anexo.persistencia.enumeracion;

/**
 * Modulos auditados que se pueden consultar en el reporte de auditoria.
 */
public enum TipoReporteEnum {
    CONSULTA_TALON("CONSULTA DE TALON"), DESCARGA_ANEXO("DESCARGA DE ANEXO"), DESCARGA_ERRORES("DESCARGA DE ERRORES"),
    REPROCESO_ANEXO("REPROCESO DE ANEXO");

    private String descripcion;

    private TipoReporteEnum(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
