/*
 * Carries the query data for one annex record as a Serializable value object with no behavior
 * beyond field access and a short text form. Each constructor fills a different subset of the
 * fields and leaves the rest at Java defaults: null for references and 0 for ints. The
 * constructors keyed by codigoAnexo never set secuencial, and those keyed by secuencial never set
 * codigoAnexo, so callers must read the key their constructor set. Getters and setters read and
 * write the fields directly, with no checks or copying.
 */
package ec.gob.sri.anexo.persistencia.modelo;

import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class RigRegistroAnexoConsulta implements Serializable {

    /**
     * Fixed serialization version; changing it makes instances serialized under the current value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String codigoOperativo;
    private int anioAnexo;
    private int periodo;
    private Long codigoAnexo;
    private EstadosCargaEnum estadoCarga;
    /**
     * The Date is stored and returned as the same mutable object, so changing it through any
     * reference changes it here too.
     */
    private Date fechaPresentacion;
    private String identificacionInformante;
    private String descripcionPeriodo;
    private String codigoTipoIdentificacion;
    /**
     * Left at 0 by every constructor except the three that take prioridad, so 0 may simply mean it
     * was never set.
     */
    private int prioridad;
    private FasesAnexoEnum faseAnexo;
    /**
     * Held by reference: the constructors and the setter store the caller's array, and the getter
     * returns that same array, so edits on either side show up in this object.
     */
    private char[] archivoTalon;
    /**
     * Filled only by the two constructors that take it in place of codigoAnexo, or by its setter;
     * all other constructors leave it null.
     */
    private String secuencial;
    /**
     * MD5Anexo, correoNotificacion, tamanioArchivoAnexo and totalRegistros are filled only by the
     * sixteen-argument constructor or their setters; otherwise they stay null, or 0 for
     * totalRegistros.
     */
    private String MD5Anexo;   
    private String correoNotificacion;
    private BigDecimal tamanioArchivoAnexo;
    private int totalRegistros;

    /**
     * Joins six fields with semicolons, using '=' after the first four names and ':' after
     * codigoAnexo and secuencial; null fields print as "null". For example, codigoOperativo "X",
     * identificacionInformante "Y", anioAnexo 10, periodo 3, codigoAnexo 5 and no secuencial give
     * codigoOperativo=X;identificacionInformante=Y;anioAnexo=10;periodo=3;codigoAnexo:5;secuencial:null.
     */
    @Override
    public String toString() {
        return "codigoOperativo=" + codigoOperativo + ";identificacionInformante=" + this.identificacionInformante
                + ";anioAnexo=" + anioAnexo + ";periodo=" + periodo + ";codigoAnexo:" + codigoAnexo + ";secuencial:" + secuencial;
    }

    /**
     * Fills the eight base fields keyed by codigoAnexo; codigoTipoIdentificacion, prioridad,
     * faseAnexo and every later field stay at their defaults. Its parameter types match the
     * eight-argument secuencial constructor except in fourth place, so a bare null literal there
     * is ambiguous at compile time and needs a cast to Long or String.
     */
    public RigRegistroAnexoConsulta(String codigoOperativo, int anioAnexo, int periodo, Long codigoAnexo, EstadosCargaEnum estadoCarga, Date fechaPresentacion, String identificacionInformante, String descripcionPeriodo) {
        this.codigoOperativo = codigoOperativo;
        this.anioAnexo = anioAnexo;
        this.periodo = periodo;
        this.codigoAnexo = codigoAnexo;
        this.estadoCarga = estadoCarga;
        this.fechaPresentacion = fechaPresentacion;
        this.identificacionInformante = identificacionInformante;
        this.descripcionPeriodo = descripcionPeriodo;
    }

    /**
     * Same as the eight-argument codigoAnexo form, plus codigoTipoIdentificacion.
     */
    public RigRegistroAnexoConsulta(String codigoOperativo, int anioAnexo, int periodo, Long codigoAnexo, EstadosCargaEnum estadoCarga, Date fechaPresentacion, String identificacionInformante, String descripcionPeriodo, String codigoTipoIdentificacion) {
        this.codigoOperativo = codigoOperativo;
        this.anioAnexo = anioAnexo;
        this.periodo = periodo;
        this.codigoAnexo = codigoAnexo;
        this.estadoCarga = estadoCarga;
        this.fechaPresentacion = fechaPresentacion;
        this.identificacionInformante = identificacionInformante;
        this.descripcionPeriodo = descripcionPeriodo;
        this.codigoTipoIdentificacion = codigoTipoIdentificacion;
    }

    /**
     * Adds prioridad and faseAnexo on top of the nine-argument form, while archivoTalon and the
     * four file-related fields stay null or 0.
     */
    public RigRegistroAnexoConsulta(String codigoOperativo, int anioAnexo, int periodo, Long codigoAnexo, EstadosCargaEnum estadoCarga, Date fechaPresentacion, String identificacionInformante, String descripcionPeriodo, String codigoTipoIdentificacion, int prioridad, FasesAnexoEnum faseAnexo) {
        this.codigoOperativo = codigoOperativo;
        this.anioAnexo = anioAnexo;
        this.periodo = periodo;
        this.codigoAnexo = codigoAnexo;
        this.estadoCarga = estadoCarga;
        this.fechaPresentacion = fechaPresentacion;
        this.identificacionInformante = identificacionInformante;
        this.descripcionPeriodo = descripcionPeriodo;
        this.codigoTipoIdentificacion = codigoTipoIdentificacion;
        this.prioridad = prioridad;
        this.faseAnexo = faseAnexo;
    }

    /**
     * Adds archivoTalon, keeping the given array itself rather than a copy.
     */
    public RigRegistroAnexoConsulta(String codigoOperativo, int anioAnexo, int periodo, Long codigoAnexo,
            EstadosCargaEnum estadoCarga, Date fechaPresentacion, String identificacionInformante,
            String descripcionPeriodo, String codigoTipoIdentificacion, int prioridad, FasesAnexoEnum faseAnexo,
            char[] archivoTalon) {
        this.codigoOperativo = codigoOperativo;
        this.anioAnexo = anioAnexo;
        this.periodo = periodo;
        this.codigoAnexo = codigoAnexo;
        this.estadoCarga = estadoCarga;
        this.fechaPresentacion = fechaPresentacion;
        this.identificacionInformante = identificacionInformante;
        this.descripcionPeriodo = descripcionPeriodo;
        this.codigoTipoIdentificacion = codigoTipoIdentificacion;
        this.prioridad = prioridad;
        this.faseAnexo = faseAnexo;
        this.archivoTalon = archivoTalon;
    }

    /**
     * Keyed by secuencial instead of codigoAnexo, so codigoAnexo stays null and toString prints
     * codigoAnexo:null; descripcionPeriodo also stays null in this form.
     */
    public RigRegistroAnexoConsulta(String codigoOperativo, int anioAnexo, int periodo, String secuencial,
            EstadosCargaEnum estadoCarga, Date fechaPresentacion, String identificacionInformante) {
        this.codigoOperativo = codigoOperativo;
        this.anioAnexo = anioAnexo;
        this.periodo = periodo;
        this.secuencial = secuencial;
        this.estadoCarga = estadoCarga;
        this.fechaPresentacion = fechaPresentacion;
        this.identificacionInformante = identificacionInformante;
    }

    /**
     * Same as the seven-argument secuencial form, plus descripcionPeriodo.
     */
    public RigRegistroAnexoConsulta(String codigoOperativo, int anioAnexo, int periodo, String secuencial,
            EstadosCargaEnum estadoCarga, Date fechaPresentacion, String identificacionInformante, String descripcionPeriodo) {
        this.codigoOperativo = codigoOperativo;
        this.anioAnexo = anioAnexo;
        this.periodo = periodo;
        this.secuencial = secuencial;
        this.estadoCarga = estadoCarga;
        this.fechaPresentacion = fechaPresentacion;
        this.identificacionInformante = identificacionInformante;
        this.descripcionPeriodo = descripcionPeriodo;
    }

    /**
     * Sets codigoOperativo and identificacionInformante to empty strings, so toString shows them
     * blank rather than as null. The zeros only restate the int defaults, and every other field
     * stays null or 0.
     */
    public RigRegistroAnexoConsulta() {
        this.codigoOperativo = "";
        this.identificacionInformante = "";
        this.anioAnexo = 0;
        this.periodo = 0;
    }

    /**
     * Fills every field except secuencial, and is the only constructor that sets the MD5,
     * notification, size and record-count fields.
     */
    public RigRegistroAnexoConsulta(String codigoOperativo, int anioAnexo, int periodo, Long codigoAnexo, EstadosCargaEnum estadoCarga, Date fechaPresentacion, String identificacionInformante, String descripcionPeriodo, String codigoTipoIdentificacion, int prioridad, FasesAnexoEnum faseAnexo, char[] archivoTalon, String MD5Anexo, String correoNotificacion, BigDecimal tamanioArchivoAnexo, int totalRegistros) {
        this.codigoOperativo = codigoOperativo;
        this.anioAnexo = anioAnexo;
        this.periodo = periodo;
        this.codigoAnexo = codigoAnexo;
        this.estadoCarga = estadoCarga;
        this.fechaPresentacion = fechaPresentacion;
        this.identificacionInformante = identificacionInformante;
        this.descripcionPeriodo = descripcionPeriodo;
        this.codigoTipoIdentificacion = codigoTipoIdentificacion;
        this.prioridad = prioridad;
        this.faseAnexo = faseAnexo;
        this.archivoTalon = archivoTalon;
        this.MD5Anexo = MD5Anexo;
        this.correoNotificacion = correoNotificacion;
        this.tamanioArchivoAnexo = tamanioArchivoAnexo;
        this.totalRegistros = totalRegistros;
    }

    public String getCodigoOperativo() {
        return codigoOperativo;
    }

    public void setCodigoOperativo(String codigoOperativo) {
        this.codigoOperativo = codigoOperativo;
    }

    public int getAnioAnexo() {
        return anioAnexo;
    }

    public void setAnioAnexo(int anioAnexo) {
        this.anioAnexo = anioAnexo;
    }

    public int getPeriodo() {
        return periodo;
    }

    public void setPeriodo(int periodo) {
        this.periodo = periodo;
    }

    public Long getCodigoAnexo() {
        return codigoAnexo;
    }

    public void setCodigoAnexo(Long codigoAnexo) {
        this.codigoAnexo = codigoAnexo;
    }

    public EstadosCargaEnum getEstadoCarga() {
        return estadoCarga;
    }

    public void setEstadoCarga(EstadosCargaEnum estadoCarga) {
        this.estadoCarga = estadoCarga;
    }

    public Date getFechaPresentacion() {
        return fechaPresentacion;
    }

    public void setFechaPresentacion(Date fechaPresentacion) {
        this.fechaPresentacion = fechaPresentacion;
    }

    public String getIdentificacionInformante() {
        return identificacionInformante;
    }

    public void setIdentificacionInformante(String identificacionInformante) {
        this.identificacionInformante = identificacionInformante;
    }

    public String getDescripcionPeriodo() {
        return descripcionPeriodo;
    }

    public void setDescripcionPeriodo(String descripcionPeriodo) {
        this.descripcionPeriodo = descripcionPeriodo;
    }

    public String getCodigoTipoIdentificacion() {
        return codigoTipoIdentificacion;
    }

    public void setCodigoTipoIdentificacion(String codigoTipoIdentificacion) {
        this.codigoTipoIdentificacion = codigoTipoIdentificacion;
    }

    public int getPrioridad() {
        return prioridad;
    }

    public void setPrioridad(int prioridad) {
        this.prioridad = prioridad;
    }

    public FasesAnexoEnum getFaseAnexo() {
        return faseAnexo;
    }

    public void setFaseAnexo(FasesAnexoEnum faseAnexo) {
        this.faseAnexo = faseAnexo;
    }

    public String getSecuencial() {
        return secuencial;
    }

    public void setSecuencial(String secuencial) {
        this.secuencial = secuencial;
    }

    public char[] getArchivoTalon() {
        return archivoTalon;
    }

    public void setArchivoTalon(char[] archivoTalon) {
        this.archivoTalon = archivoTalon;
    }

    public String getMD5Anexo() {
        return MD5Anexo;
    }

    /**
     * The assignment needs no "this." because the parameter name differs from the field only in
     * the case of its first letter.
     */
    public void setMD5Anexo(String mD5Anexo) {
        MD5Anexo = mD5Anexo;
    }
    
    public String getCorreoNotificacion() {
    	return this.correoNotificacion;
    }
    
    public void setCorreoNotificacion(String correoNotificacion) {
    	this.correoNotificacion = correoNotificacion;
    }
    
    public BigDecimal getTamanioArchivoAnexo() {
    	return this.tamanioArchivoAnexo;
    }
    
    public void setTamanioArchivoAnexo(BigDecimal tamanioArchivoAnexo) {
    	this.tamanioArchivoAnexo = tamanioArchivoAnexo;
    }
    
    public int getTotalRegistros() {
    	return totalRegistros;
    }
    
    public void setTotalRegistros(int totalRegistros) {
    	this.totalRegistros = totalRegistros;
    }
}
