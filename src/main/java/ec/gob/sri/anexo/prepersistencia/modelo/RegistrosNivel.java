/*
 * Serializable pair of a level record number and the count of details under it, both set once in
 * the constructor and read through getters.
 */
package ec.gob.sri.anexo.prepersistencia.modelo;

import java.io.Serializable;

/**
 * Cantidad de detalles de un numero de registro de nivel.
 */
public class RegistrosNivel implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long numeroRegistroNivel;
	private Long cantidad;

	public RegistrosNivel(Long numeroRegistroNivel, Long cantidad) {
		this.numeroRegistroNivel = numeroRegistroNivel;
		this.cantidad = cantidad;
	}

	public Long getNumeroRegistroNivel() {
		return numeroRegistroNivel;
	}

	public Long getCantidad() {
		return cantidad;
	}
}
