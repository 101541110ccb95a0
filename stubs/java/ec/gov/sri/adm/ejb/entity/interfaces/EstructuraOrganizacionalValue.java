/*
 * Stand-in for the organisational-structure value of the administration system: one row of
 * ADM_ESTRUCTURA_ORGANIZACIONAL, as ServicioEstructuraOrganizacional (also a stand-in) reads it.
 */
package ec.gov.sri.adm.ejb.entity.interfaces;

import java.io.Serializable;

public class EstructuraOrganizacionalValue implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String codigo;
	private final String descripcion;

	public EstructuraOrganizacionalValue(String codigo, String descripcion) {
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
