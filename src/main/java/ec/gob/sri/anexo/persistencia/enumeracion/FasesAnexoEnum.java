package ec.gob.sri.anexo.persistencia.enumeracion;

/**
 * Each phase keeps its description string; the field is assigned only in the constructor.
 */
public enum FasesAnexoEnum {

    /**
     * Estados
     */
    CAR_ADO("ESTADO_CARGADO"), PRE_IDO("ESTADO_PREPERSISTIDO"), VAL_ADO("ESTADO_VALIDADO"),
    PRE_NDO("ESTADO_PREPERSISTIENDO"), VAL_NDO("ESTADO_VALIDANDO"), PER_NDO("ESTADO_PERSISTIENDO"), REC_IDE("ESTADO_RECARGA_IDENTICO"), REC_DIF("ESTADO_RECARGA_DIFERENTE"),
    FAL_IDO("ESTADO_FALLIDO"), EXI_OSO("ESTADO_EXITOSO"), ANU_ADO("ESTADO_ANULADO"), SUS_IDA("ESTADO_SUSTITUIDA"), CON_ERR("ESTADO_CON_ERROR"),
    Todos("Todos");

    
    private String descripcion;
    
    private  FasesAnexoEnum(String descripcion){
        this.descripcion= descripcion;
    }
    
    public String getDescripcion() {
        return descripcion;
    }
}
