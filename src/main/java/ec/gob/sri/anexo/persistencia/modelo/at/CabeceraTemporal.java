/*
 * Serializable holder for two record counts, one per module and one for records persisted. Both
 * counts are kept as strings and the constructor fills both; no parsing or checks are done.
 */
package ec.gob.sri.anexo.persistencia.modelo.at;

import java.io.Serializable;

/**
 * clase POJO cabecera tempora.
 * 
 */
public class CabeceraTemporal implements Serializable {
    /**
     * Stored as text, so a caller that compares it numerically with totalRegistrosPersistidos must
     * parse it first.
     */
    private String totalRegistrosPorModulo;
    private String totalRegistrosPersistidos;
    private static final long serialVersionUID = 3446455555512927506L;

    /**
     * Metodo Constructor de CabeceraTemporal.
     *
     * @param totalRegistrosPorModulo
     *            totalRegistrosPorModulo
     * @param totalRegistrosPersistidos
     *            totalRegistrosPersistidos
     */
    public CabeceraTemporal(String totalRegistrosPorModulo,
            String totalRegistrosPersistidos) {
        // Both values are stored as given, including null; the class has no no-argument
        // constructor.
        this.totalRegistrosPorModulo = totalRegistrosPorModulo;
        this.totalRegistrosPersistidos = totalRegistrosPersistidos;
    }

    /**
     * Metodo getTotalRegistrosPorModulo.
     *
     * @return totalRegistrosPorModulo
     */
    public String getTotalRegistrosPorModulo() {
        return totalRegistrosPorModulo;
    }

    /**
     * Metodo setTotalRegistrosPorModulo.
     *
     * @param totalRegistrosPorModulo
     *            totalRegistrosPorModulo
     */
    public void setTotalRegistrosPorModulo(String totalRegistrosPorModulo) {
        this.totalRegistrosPorModulo = totalRegistrosPorModulo;
    }

    /**
     * Metodo getTotalRegistrosPersistidos.
     *
     * @return totalRegistrosPersistidos
     */
    public String getTotalRegistrosPersistidos() {
        return totalRegistrosPersistidos;
    }

    /**
     * Metodo setTotalRegistrosPersistidos.
     *
     * @param totalRegistrosPersistidos
     *            totalRegistrosPersistidos
     */
    public void setTotalRegistrosPersistidos(String totalRegistrosPersistidos) {
        this.totalRegistrosPersistidos = totalRegistrosPersistidos;
    }
}
