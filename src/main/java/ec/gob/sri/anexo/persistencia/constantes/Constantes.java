/*
 * Static final values shared across the persistence layer: a default priority, SI/NO deletion
 * markers, the data source name, cutoff year and month values, the year 2014 and an IVA label.
 */
package ec.gob.sri.anexo.persistencia.constantes;

public class Constantes {
	public static final int PRIORIDAD_DEFAULT = 5;
	public static final String MARCA_NO_ELIMINACION="NO";
	public static final String MARCA_ELIMINACION="SI";
	public static final String NOMBRE_DATA_SOURCE ="RigDS";
	
	public static final String ANIO_LIMITE_ANTIGUOS = "2013";
	public static final Integer MES_LIMITE_ANTIGUOS = 6;
	
	public static final int ANIO_2014 = 2014;
	
	
	public static final String IVA ="IVA";
	
	
}
