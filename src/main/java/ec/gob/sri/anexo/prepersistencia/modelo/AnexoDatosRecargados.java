/*
 * Serializable record of one value in a reload that differs from the previous load: the changed
 * attribute, the detail attribute and value, the hashes of the detail record and subnivel, its
 * level record number and the value's path. All fields except the parent subnivel hash are fixed
 * at construction and only read afterwards.
 */
package ec.gob.sri.anexo.prepersistencia.modelo;

import java.io.Serializable;

/**
 * Dato de una recarga que no esta igual en la carga anterior.
 */
public class AnexoDatosRecargados implements Serializable {

	private static final long serialVersionUID = 1L;
	private String atributoModificado;
	private String atributoDetalle;
	private String valorDetalle;
	private String hashRegistroDetalle;
	/**
	 * A primitive long, so it is never null; it is 0 only when the caller passes 0.
	 */
	private long numeroRegistroNivel;
	private String hashDetalleSubnivel;
	private String rutaValorDetalle;
	/**
	 * The constructor does not set this field, so it stays null until setHashPadreDetalleSubnivel
	 * is called.
	 */
	private String hashPadreDetalleSubnivel;

	public AnexoDatosRecargados(String atributoModificado, String atributoDetalle, String valorDetalle,
			String hashRegistroDetalle, long numeroRegistroNivel, String hashDetalleSubnivel, String rutaValorDetalle) {
		this.atributoModificado = atributoModificado;
		this.atributoDetalle = atributoDetalle;
		this.valorDetalle = valorDetalle;
		this.hashRegistroDetalle = hashRegistroDetalle;
		this.numeroRegistroNivel = numeroRegistroNivel;
		this.hashDetalleSubnivel = hashDetalleSubnivel;
		this.rutaValorDetalle = rutaValorDetalle;
	}

	public String getAtributoModificado() {
		return atributoModificado;
	}

	public String getAtributoDetalle() {
		return atributoDetalle;
	}

	public String getValorDetalle() {
		return valorDetalle;
	}

	public String getHashRegistroDetalle() {
		return hashRegistroDetalle;
	}

	public long getNumeroRegistroNivel() {
		return numeroRegistroNivel;
	}

	public String getHashDetalleSubnivel() {
		return hashDetalleSubnivel;
	}

	public String getRutaValorDetalle() {
		return rutaValorDetalle;
	}

	public String getHashPadreDetalleSubnivel() {
		return hashPadreDetalleSubnivel;
	}

	public void setHashPadreDetalleSubnivel(String hashPadreDetalleSubnivel) {
		this.hashPadreDetalleSubnivel = hashPadreDetalleSubnivel;
	}
}
