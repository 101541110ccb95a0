package ec.gob.sri.anexo.persistencia.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Utilitarios de fechas.
 */
public final class DateUtil {

	private DateUtil() {
	}

	/** Inicio del dia de la fecha: 00:00:00.000. */
	public static Date encerarTiempo(Date fecha) {
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(fecha);
		calendario.set(Calendar.HOUR_OF_DAY, 0);
		calendario.set(Calendar.MINUTE, 0);
		calendario.set(Calendar.SECOND, 0);
		calendario.set(Calendar.MILLISECOND, 0);
		return calendario.getTime();
	}

	/** Ultimo milisegundo del dia de la fecha: 23:59:59.999. */
	public static Date obtenerFinDia(Date fecha) {
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(encerarTiempo(fecha));
		calendario.add(Calendar.DAY_OF_MONTH, 1);
		calendario.add(Calendar.MILLISECOND, -1);
		return calendario.getTime();
	}
}
