/*
 * Lists load states, each pairing a constant with a description text. The first eight carry
 * readable labels, while each of the rest repeats its own constant name as its description.
 */
package ec.gob.sri.anexo.persistencia.enumeracion;

public enum EstadosCargaEnum {
    ANU("ANULADA"),
    CDEF("CARGA DEFINITIVA"),
    NPRO("NO PROCESADA"),
    SUS("SUSTITUIDA"),
    FAL("FALLIDA"),
    EXI("EXITOSA"),
    RIDE("RECARGA IDENTICA"),
    RDEF("RECARGA DEFINITIVA"),
    CTMP("CTMP"),
    RTMP("RTMP"),
    RERR("RERR"),
    ANUL("ANUL"), NCAR("NCAR"), S("S"), CERR("CERR");

    private String descripcion;

    private EstadosCargaEnum(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
