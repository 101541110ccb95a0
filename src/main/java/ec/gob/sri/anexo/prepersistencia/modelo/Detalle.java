package ec.gob.sri.anexo.prepersistencia.modelo;

import ec.gob.sri.anexo.persistencia.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Una agrupacion es un elemento que se encuentra en el anexo que engloba a una
 * parte de los detalles, la etiqueta identifica este elemento. Por ejemplo en
 * el anexo de compras, el elemento etiqueta "air" engloba a los demas
 * elementos del anexo, se puede considerar asi mismo como una lista de
 * detalles.
 * 
 */
public class Detalle {

	private static final Logger log = Logger.getLogger(Detalle.class);

	/**
	 * Indica el inicio del elemento padre en el archivo xml.
	 */
	private String etiquetaInicio;
	/**
	 * Codigo identificador del registro padre:
	 */
	private PadreWrapper padre;
	/**
	 * La agrupacion actual tiene un numero asociado que indica el orden
	 * (secuencia) en la que aparece en el archivo.
	 */
	private long numeroSecuencialAgrupacion;
	/**
	 * Este atributo contiene las claves usadas para crear el Hash de la
	 * agrupacion.
	 */
	private Map<String, String> mapaClaves;

	/**
	 * Lista que contiene como elementos los detalles de una agrupacion
	 */
	private List<RigTmpArchivoDetalle> listaElementosDetalle;

	/**
	 * <p>
	 * Contiene el acumulado de las claves para calcular el hash de la
	 * agrupacion.
	 * </p>
	 */
	private StringBuilder valoresHash;
	/**
	 * Holds the tag=value pairs already appended to valoresHash. It is created together with
	 * valoresHash on the first key.
	 */
	private Set<String> etiquetasHash;

	/**
	 * <p>
	 * Valor del hash calculado para la unidad actual.
	 * </p>
	 */
	private String valorHashUnidad;

	/**
	 * <p>
	 * En este atributo se almacena un acumulado del valor de las claves del
	 * subnivel, con estos datos se genera el hash del subnivel.
	 * </p>
	 */
	private Map<String, StringBuilder> mapaValoresHashPorSubnivel;

	/**
	 * <p>
	 * Mapa temporal con la clave actual del subnivel, su valor y su ruta.
	 * </p>
	 */
	public NavigableMap<String, String[]> mapaTemp;

	/**
	 * This constructor leaves mapaValoresHashPorSubnivel and mapaTemp null. Only instances from
	 * the one-argument constructor can use adicionarValorHashParaSubnivel; on others it fails with
	 * a wrapped NullPointerException.
	 */
	public Detalle(String etiquetaInicio, PadreWrapper padre) {
		this.etiquetaInicio = etiquetaInicio;
		this.padre = padre;
		listaElementosDetalle = new ArrayList<RigTmpArchivoDetalle>();
	}

	public Detalle(String etiquetaInicio) {
		this.etiquetaInicio = etiquetaInicio;
		listaElementosDetalle = new ArrayList<RigTmpArchivoDetalle>();
		mapaValoresHashPorSubnivel = new LinkedHashMap<String, StringBuilder>();
		mapaTemp = new TreeMap<String, String[]>();
	}

	/**
	 * <p>
	 * Adiciona un detalle a la lista, ademas agrega el elemento a la cadena
	 * acumulada que se usara para crear el hash de la unidad.
	 * </p>
	 * 
	 * @param elemento Elemento (detalle) a agregar a la lista de elementos de
	 *        una unidad.
	 */
	public void adicionarElementoLista(RigTmpArchivoDetalle elemento) {

		// numeroSecuencialAgrupacion must be set before elements are added, because each element
		// takes the value current at the time it is added.
		elemento.setNumeroRegistroNivel(numeroSecuencialAgrupacion);
		listaElementosDetalle.add(elemento);
		// Si para el elemento existe una etiqueta, se usa para conformar el
		// hash.
		if (elemento.getAtributoDetalle() != null && mapaClaves != null) {
			// Only attributes present as keys with a non-null mapped value feed the unit hash. The
			// value is appended in the order the elements arrive.
			String etiquetaClave = mapaClaves.get(elemento.getAtributoDetalle());

			if (etiquetaClave != null) {
				agregarValorHash(elemento.getAtributoDetalle(), elemento.getValorDetalle());
			}
		}
	}

	/**
	 * Carries the parent level's accumulated value so that deeper levels can append it to their
	 * own.
	 */
	private String valoresHashAnteriorNivel = null;
	private boolean esSubSubNivel = false;

	/**
	 * Valor de la ruta del anterior detalle que es padre.
	 */
	private String rutaAnterior = null;

	/**
	 * <p>
	 * Este metodo es usado para almacenar datos para las unidades hijas en las
	 * unidades de subnivel.
	 * </p>
	 * 
	 * @param elemento
	 *            Objeto de tipo elemento de detalle para ser analizado.
	 * @param etiquetaClave
	 *            Objeto de tipo String con la etiqueta de la clave.
	 */
	public void adicionarValorHashParaSubnivel(RigTmpArchivoDetalle elemento, String etiquetaClave) {
		try {

			if (elemento.getAtributoDetalle() != null && etiquetaClave != null) {

				if (mapaTemp.isEmpty()) {
					String[] arr = new String[2];
					arr[0] = elemento.getValorDetalle();
					arr[1] = elemento.getRutaValorDetalle();
					mapaTemp.put(etiquetaClave, arr);
					esSubSubNivel = false;
					// The stored route only moves when there is none yet, when the new route is
					// not nested under it, or when it is the same route. A nested route keeps the
					// outer one.
					if (rutaAnterior == null || elemento.getRutaValorDetalle().trim().indexOf(rutaAnterior) == -1 || elemento.getRutaValorDetalle().trim().equals(rutaAnterior.trim())) {
						rutaAnterior = elemento.getRutaValorDetalle();
						valoresHashAnteriorNivel = null;
					}
				} else {
					String[] arr = mapaTemp.get(mapaTemp.firstKey());

					if (!elemento.getRutaValorDetalle().equals(arr[1])) {
						esSubSubNivel = true;

						// A shorter route means processing has gone back up a level, so the
						// inherited parent value is dropped.
						if (elemento.getRutaValorDetalle().length() < arr[1].length()) {
							valoresHashAnteriorNivel = null;
							esSubSubNivel = false;
						}

						mapaTemp.clear();
						arr = new String[2];
						arr[0] = elemento.getValorDetalle();
						arr[1] = elemento.getRutaValorDetalle();
						mapaTemp.put(etiquetaClave, arr);
					}
				}

				// An attribute seen again has its old accumulation re-keyed as attribute plus
				// accumulated text. For example, "x" with "AB" becomes "xAB". This frees "x" for
				// the new occurrence, and setearHashUnidadParaSubnivel finds it by the same
				// concatenation.
				if (mapaValoresHashPorSubnivel.get(elemento.getAtributoDetalle()) != null) {
					StringBuilder sb = mapaValoresHashPorSubnivel.get(elemento.getAtributoDetalle());
					mapaValoresHashPorSubnivel.remove(elemento.getAtributoDetalle());
					mapaValoresHashPorSubnivel.put(elemento.getAtributoDetalle().concat(sb.toString()), sb);
					mapaTemp.clear();
					String[] arr = new String[2];
					arr[0] = elemento.getValorDetalle();
					arr[1] = elemento.getRutaValorDetalle();
					mapaTemp.put(etiquetaClave, arr);

					// A route like "/a/b/c/d" splits into 5 parts, because the empty leading part
					// counts. At that depth the parent's accumulation is appended after the
					// element's own value.
					if ((esSubSubNivel && valoresHashAnteriorNivel != null) || (elemento.getRutaValorDetalle().trim().split("/").length >= 5 && valoresHashAnteriorNivel != null)) {
						mapaValoresHashPorSubnivel.put(elemento.getAtributoDetalle(), new StringBuilder(elemento.getValorDetalle() + valoresHashAnteriorNivel));
					} else {
						mapaValoresHashPorSubnivel.put(elemento.getAtributoDetalle(), new StringBuilder(elemento.getValorDetalle()));
						valoresHashAnteriorNivel = elemento.getValorDetalle();
					}
				} else if (mapaTemp.get(elemento.getAtributoDetalle()) != null) {

					if ((esSubSubNivel && valoresHashAnteriorNivel != null) || (elemento.getRutaValorDetalle().trim().split("/").length >= 5 && valoresHashAnteriorNivel != null)) {
						mapaValoresHashPorSubnivel.put(elemento.getAtributoDetalle(), new StringBuilder(elemento.getValorDetalle() + valoresHashAnteriorNivel));
					} else {
						mapaValoresHashPorSubnivel.put(elemento.getAtributoDetalle(), new StringBuilder(elemento.getValorDetalle()));
						valoresHashAnteriorNivel = elemento.getValorDetalle();
					}

				} else {
					// A non-key attribute appends its value to the accumulation of the current key
					// tag, which must already exist. Otherwise sb is null and the call fails.
					StringBuilder sb = mapaValoresHashPorSubnivel.get(mapaTemp.firstKey());
					mapaValoresHashPorSubnivel.put(mapaTemp.firstKey(), sb.append(elemento.getValorDetalle()));
					valoresHashAnteriorNivel = sb.toString();
				}

			}
		} catch (Exception e) {
			// Every failure is logged and then rethrown unchecked.
			log.error(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * <p>
	 * Este metodo es usado para agregar un valor a la cadena que se usa para
	 * generar el hash de la unidad.
	 * </p>
	 * 
	 * @param etiqueta
	 * @param valor
	 */
	private void agregarValorHash(String etiqueta, String valor) {
		if (valoresHash == null) {
			valoresHash = new StringBuilder();
			etiquetasHash = new HashSet<String>();
		}

		// Cada valor de una etiqueta aporta al hash una sola vez
		if (etiquetasHash.contains(etiqueta + "=" + valor)) {
			return;
		}

		valoresHash.append(valor);
		etiquetasHash.add(etiqueta + "=" + valor);

	}

	/**
	 * <p>
	 * Calcula el HASH de la unidad a partir de los valores acumulados de las
	 * claves.
	 * </p>
	 */
	public String calcularHashUnidad() {
		// With no key values seen, this returns the previous value, or null.
		if (valoresHash != null) {
			valorHashUnidad = HashUtils.creaHashMD5(valoresHash.toString());
		}

		return valorHashUnidad;
	}

	public void setearHashUnidadListaElementos() {
		calcularHashUnidad();
		if (listaElementosDetalle != null && !listaElementosDetalle.isEmpty()) {
			// Without a unit hash, the details keep whatever hash they already had.
			if (valorHashUnidad != null && !valorHashUnidad.isEmpty()) {
				for (RigTmpArchivoDetalle detalle : listaElementosDetalle) {
					detalle.setHashRegistroDetalle(valorHashUnidad);
				}
			}
		}
	}

	/**
	 * Este metodo calcula el HASH del subnivel.
	 * 
	 * @param valoresClaves
	 *            Objeto de tipo StringBuilder con los valores para ser analizado.
	 */
	public String calcularHashUnidadSubNivel(StringBuilder valoresClaves) {
		String hash = null;
		if (valoresClaves != null) {
			// calcularHashUnidad must run first. A null valorHashUnidad makes this concat throw.
			hash = HashUtils.creaHashMD5(valorHashUnidad.concat(valoresClaves.toString()));
		}
		return hash;
	}

	/**
	 * <p>
	 * Setea el hashHijo en los detalles que pertenecen a subniveles.
	 * </p>
	 * 
	 */
	public void setearHashUnidadParaSubnivel() {
		try {

			if (listaElementosDetalle != null && !listaElementosDetalle.isEmpty()) {

				if (mapaValoresHashPorSubnivel != null && !mapaValoresHashPorSubnivel.isEmpty()) {

					StringBuilder valoresClaves;
					long padreTemp = 0;
					String hash = null, rutaAnterior = "", rutaCuandoCreaHash = "", parteRuta = "", hashPadreSubnivel = null, hashPadreSubnivelTmp = null;
					String rutaCreaHashPadreSubnivel = "";
					List<String> valoresClavesPadre = new ArrayList<String>();
					boolean estado = false, esNuevoHash = false;
					// Values are copied first because matched entries are removed from the map
					// inside the loop.
					for (StringBuilder sb : mapaValoresHashPorSubnivel.values()) {
						valoresClavesPadre.add(sb.toString());
					}

					int i = 0;
					for (RigTmpArchivoDetalle detalle : listaElementosDetalle) {

						for (String valores : valoresClavesPadre) {

							if (mapaValoresHashPorSubnivel.get(detalle.getAtributoDetalle().concat(valores)) != null) {
								valoresClaves = mapaValoresHashPorSubnivel.get(detalle.getAtributoDetalle().concat(valores));
								hash = calcularHashUnidadSubNivel(valoresClaves);
								i++;
								padreTemp = 0;
								estado = true;
								esNuevoHash = true;
								String[] arr = detalle.getRutaValorDetalle().trim().split("/");

								// Routes of 4 parts or fewer are the top of a subnivel, so they
								// have no parent hash.
								if (arr != null && arr.length <= 4) {
									hashPadreSubnivel = null;
								}

								// Each stored accumulation is used by a single detail only.
								mapaValoresHashPorSubnivel.remove(detalle.getAtributoDetalle().concat(valores));
								break;
							}
						}

						// Fallback lookup: first attribute plus own value, then the attribute
						// alone.
						if (!estado) {
							if (detalle.getValorDetalle() != null && (mapaValoresHashPorSubnivel.get(detalle.getAtributoDetalle().concat(detalle.getValorDetalle())) != null || mapaValoresHashPorSubnivel
									.get(detalle.getAtributoDetalle()) != null)) {
								valoresClaves = mapaValoresHashPorSubnivel.get(detalle.getAtributoDetalle().concat(detalle.getValorDetalle()));

								if (valoresClaves == null) {
									valoresClaves = mapaValoresHashPorSubnivel.get(detalle.getAtributoDetalle());
								}

								hash = calcularHashUnidadSubNivel(valoresClaves);
								esNuevoHash = true;
								String[] arr = detalle.getRutaValorDetalle().trim().split("/");

								if (arr != null && arr.length <= 4) {
									hashPadreSubnivel = null;
								}
								i++;
								padreTemp = 0;
							}
						}

						estado = false;

						// The hash carries on while details share the same parent, or right after
						// a new hash, when padreTemp was reset to 0.
						if (hash != null && (padreTemp == detalle.getPadre() || padreTemp == 0)) {
							detalle.setHashDetalleSubnivel(hash);
							
							if (i > 1 && hashPadreSubnivel != null && detalle.getRutaValorDetalle().trim().length() > rutaCuandoCreaHash.trim().length() && rutaCuandoCreaHash.trim().length() > 0 
									&& detalle.getRutaValorDetalle().trim().indexOf(parteRuta) != -1) {
								detalle.setHashPadreDetalleSubnivel(hashPadreSubnivel);

							} 
						} else if (hash != null && padreTemp != detalle.getPadre() && detalle.getRutaValorDetalle().length() >= rutaAnterior.length()) {
							detalle.setHashDetalleSubnivel(hash);

							if (i > 1 && hashPadreSubnivel != null && detalle.getRutaValorDetalle().trim().length() > rutaCuandoCreaHash.trim().length() && rutaCuandoCreaHash.trim().length() > 0
									&& detalle.getRutaValorDetalle().trim().indexOf(parteRuta) != -1) {
								detalle.setHashPadreDetalleSubnivel(hashPadreSubnivel);
							}
						} else {
							// Once the chain breaks, later details get no subnivel hash until a
							// new one is found.
							hash = null;
							padreTemp = 0;
						}

						// The parent hash is taken from the first hash found, or from a later new
						// hash that sits on a shallower route.
						if (esNuevoHash && i == 1 || (i > 2 && esNuevoHash && detalle.getRutaValorDetalle().trim().length() < rutaAnterior.trim().length())) {
							hashPadreSubnivel = hash;
							rutaCuandoCreaHash = detalle.getRutaValorDetalle();

							parteRuta = obtenerParteRuta(rutaCuandoCreaHash);

						} else if (esNuevoHash && detalle.getRutaValorDetalle().trim().split("/").length >= 4) {
							parteRuta = obtenerParteRuta(rutaCuandoCreaHash);

							if (i % 2 == 0 && hashPadreSubnivelTmp == null && hashPadreSubnivel == null) {
								hashPadreSubnivel = hash;
								rutaCreaHashPadreSubnivel = parteRuta;
							} else if (hashPadreSubnivelTmp != null && i % 2 == 0 && detalle.getRutaValorDetalle().trim().indexOf(rutaCreaHashPadreSubnivel) == -1) {
								hashPadreSubnivel = hashPadreSubnivelTmp;
								hashPadreSubnivelTmp = hash;
								rutaCreaHashPadreSubnivel = parteRuta;
							} else {
								hashPadreSubnivelTmp = hash;
							}

						}

						esNuevoHash = false;
						padreTemp = detalle.getPadre();
						rutaAnterior = detalle.getRutaValorDetalle();
					}

					// The accumulations are consumed here, so a second call finds an empty map and
					// sets nothing.
					mapaValoresHashPorSubnivel.clear();
					valoresClavesPadre.clear();
				}
			}
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * <p>
	 * Obtiene la parte final de la ruta.
	 * </p>
	 * 
	 * @param rutaCuandoCreaHash
	 *            Ruta del detalle a ser analizada.
	 */
	private String obtenerParteRuta(String rutaCuandoCreaHash) {
		String respuesta = "";

		String[] arr = rutaCuandoCreaHash.split("/");

		if (arr != null) {
			// Trailing empty parts are dropped by split, so "/air/detalle/x" gives "x".
			respuesta = arr[arr.length - 1];
		}

		return respuesta.trim();

	}

	public String getEtiquetaInicio() {
		return etiquetaInicio;
	}

	public void setEtiquetaInicio(String etiquetaInicio) {
		this.etiquetaInicio = etiquetaInicio;
	}

	public PadreWrapper getPadre() {
		return padre;
	}

	public void setPadre(PadreWrapper padre) {
		this.padre = padre;
	}

	public long getNumeroSecuencialAgrupacion() {
		return numeroSecuencialAgrupacion;
	}

	public void setNumeroSecuencialAgrupacion(long numeroSecuencialUnidad) {
		this.numeroSecuencialAgrupacion = numeroSecuencialUnidad;
	}

	public Map<String, String> getMapaClaves() {
		return mapaClaves;
	}

	public void setMapaClaves(Map<String, String> mapaClaves) {
		this.mapaClaves = mapaClaves;
	}

	public List<RigTmpArchivoDetalle> getListaElementosDetalle() {
		return listaElementosDetalle;
	}

	public void setListaElementosDetalle(List<RigTmpArchivoDetalle> listaElementosUnidad) {
		this.listaElementosDetalle = listaElementosUnidad;
	}

	public String getValorHashUnidad() {
		return valorHashUnidad;
	}

	/**
	 * Returns the live builder, not a copy. Appending to it changes the next calcularHashUnidad
	 * result.
	 */
	public StringBuilder getCadenaHashUnidad() {
		return this.valoresHash;
	}

	public void setMapaTemp(NavigableMap<String, String[]> mapaTemp) {
		this.mapaTemp = mapaTemp;
	}

	public NavigableMap<String, String[]> getMapaTemp() {
		return mapaTemp;
	}
}
