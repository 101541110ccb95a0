-- Esquema RIG: tablas, columnas y secuencias que usan las entidades, las consultas con nombre
-- y las sentencias JDBC y nativas del modulo (Oracle).

CREATE SEQUENCE rig_seq_anexo START WITH 1 INCREMENT BY 50;
CREATE SEQUENCE RIG_SEQ_TMP_ARCHIVO_CABECERA START WITH 1 INCREMENT BY 50;
CREATE SEQUENCE RIG_SEQ_TMP_ARCHIVO_DETALLE START WITH 1 INCREMENT BY 50;
CREATE SEQUENCE RIG_SEQ_ANEXO_ERROR START WITH 1 INCREMENT BY 1;
CREATE SEQUENCE RIG_SEQ_ANEXO_BITACORA_ERROR START WITH 1 INCREMENT BY 1;
CREATE SEQUENCE RIG_SEQ_COMPRA_FANTASMA START WITH 1 INCREMENT BY 1;

CREATE TABLE rig_registro_anexo (
  codigo_registro_anexo NUMBER(19) PRIMARY KEY,
  tipo_identificacion VARCHAR2(3),
  codigo_operativo VARCHAR2(5) NOT NULL,
  codigo_periodo NUMBER(4) NOT NULL,
  archivo_anexo BLOB NOT NULL,
  md5_anexo VARCHAR2(32) NOT NULL,
  fase_anexo VARCHAR2(10) NOT NULL,
  identificacion_informante VARCHAR2(13) NOT NULL,
  fecha_presentacion TIMESTAMP NOT NULL,
  codigo_anio NUMBER(4) NOT NULL,
  correo_notificacion VARCHAR2(100),
  tamanio_archivo_anexo NUMBER(19,2) NOT NULL,
  prioridad NUMBER(4) NOT NULL,
  archivo_talon CLOB,
  total_registros NUMBER(10),
  estado_carga VARCHAR2(5),
  descripcion_periodo VARCHAR2(50),
  codigo_usuario_carga VARCHAR2(50) NOT NULL,
  codigo_persona NUMBER(19),
  codigo_estructura_organizacion VARCHAR2(20),
  fecha_fin_proceso TIMESTAMP
);

CREATE TABLE rig_anexo_persistencia (
  codigo_operativo VARCHAR2(5) PRIMARY KEY,
  clase_impl_persistencia VARCHAR2(100) NOT NULL
);

CREATE TABLE sri_operativos (
  codigo_operativo VARCHAR2(5) PRIMARY KEY,
  descripcion VARCHAR2(200)
);

CREATE TABLE sri_periodos (
  codigo_operativo VARCHAR2(5) NOT NULL,
  periodo NUMBER(4) NOT NULL,
  anio NUMBER(4) NOT NULL,
  descripcion_periodo VARCHAR2(50),
  PRIMARY KEY (codigo_operativo, periodo, anio)
);

CREATE TABLE sri_informantes_operativos (
  codigo_operativo VARCHAR2(5) NOT NULL,
  informante VARCHAR2(13) NOT NULL,
  fecha_inicial TIMESTAMP,
  fecha_final TIMESTAMP,
  PRIMARY KEY (codigo_operativo, informante)
);

CREATE TABLE sri_bitacoras (
  codigo_operativo VARCHAR2(5) NOT NULL,
  periodo NUMBER(4) NOT NULL,
  anio NUMBER(4) NOT NULL,
  informante VARCHAR2(13) NOT NULL,
  fecha_carga TIMESTAMP NOT NULL,
  estado VARCHAR2(5),
  secuencial VARCHAR2(20),
  PRIMARY KEY (codigo_operativo, periodo, anio, informante, fecha_carga)
);

CREATE TABLE rig_bitacora_error (
  codigo_bitacora_error NUMBER(19) PRIMARY KEY,
  informante VARCHAR2(13),
  codigo_operativo VARCHAR2(5),
  periodo NUMBER(4),
  anio NUMBER(4),
  archivo_error BLOB
);

CREATE TABLE rig_anexo_servidor (
  codigo_anexo_servidor NUMBER(19) PRIMARY KEY,
  codigo_servidor_capacidad NUMBER(19) NOT NULL,
  codigo_operativo VARCHAR2(5),
  identificacion_informante VARCHAR2(13),
  periodo NUMBER(4),
  anio NUMBER(4)
);

CREATE TABLE rig_servidor_capacidad (
  codigo_servidor_capacidad NUMBER(19) PRIMARY KEY,
  servidor VARCHAR2(100) NOT NULL,
  capacidad_total NUMBER(19,2) NOT NULL,
  capacidad_actual NUMBER(19,2) NOT NULL,
  umbral NUMBER(19,2) NOT NULL
);

CREATE TABLE rig_anexo_fase_factor (
  codigo_anexo_fase_factor NUMBER(19) PRIMARY KEY,
  codigo_operativo VARCHAR2(5) NOT NULL,
  fase_estado VARCHAR2(10) NOT NULL,
  factor NUMBER(10) NOT NULL
);

CREATE TABLE rig_tmp_archivo_cabecera (
  codigo_tmp_archivo_cabecera NUMBER(19) PRIMARY KEY,
  codigo_registro_anexo NUMBER(19),
  fecha_inicio_persiste TIMESTAMP,
  marca_eliminacion VARCHAR2(2)
);

CREATE TABLE rig_tmp_archivo_detalle (
  codigo_tmp_archivo_detalle NUMBER(19) PRIMARY KEY,
  codigo_tmp_archivo_cabecera NUMBER(19),
  secuencial_anexo NUMBER(19),
  atributo_detalle VARCHAR2(100),
  valor_detalle VARCHAR2(4000),
  padre NUMBER(19),
  ruta_valor_detalle VARCHAR2(500),
  numero_registro_nivel NUMBER(19),
  hash_registro_detalle VARCHAR2(32),
  hash_detalle_subnivel VARCHAR2(32),
  hash_padre_detalle_subnivel VARCHAR2(32),
  dia_mes VARCHAR2(2)
);

CREATE TABLE rig_anexo_claves (
  codigo_anexo_claves NUMBER(19) PRIMARY KEY,
  codigo_operativo VARCHAR2(5) NOT NULL,
  etiqueta_clave VARCHAR2(100) NOT NULL
);

CREATE TABLE rig_anexo_error_advertencia (
  codigo_anexo_error_advertencia NUMBER(19) PRIMARY KEY,
  codigo_persona NUMBER(19) NOT NULL,
  codigo_operativo VARCHAR2(5),
  codigo_periodo NUMBER(4),
  codigo_anio NUMBER(4),
  codigo_tipo_identificacion VARCHAR2(3) NOT NULL,
  identificacion VARCHAR2(13) NOT NULL,
  codigo_usuario_carga VARCHAR2(50) NOT NULL,
  fecha_generacion DATE NOT NULL,
  archivo_error_advertencia BLOB,
  codigo_registro_anexo NUMBER(19) NOT NULL
);

CREATE TABLE rig_anexo_bitacora_error (
  codigo_anexo_bitacora_error NUMBER(19) PRIMARY KEY,
  codigo_registro_anexo NUMBER(19),
  codigo_operativo VARCHAR2(5),
  fecha_generacion DATE,
  descripcion_error VARCHAR2(4000),
  fase_actual VARCHAR2(10),
  origen_error VARCHAR2(50),
  estado VARCHAR2(5)
);

CREATE TABLE rig_compra_fantasma (
  codigo_compra_fantasma NUMBER(19) PRIMARY KEY,
  ruc_cliente VARCHAR2(13) NOT NULL,
  razon_social_cliente VARCHAR2(250) NOT NULL,
  ruc_fantasma VARCHAR2(13) NOT NULL,
  razon_social_fantasma VARCHAR2(250) NOT NULL,
  estado VARCHAR2(250) NOT NULL,
  anio NUMBER(4) NOT NULL,
  monto_compra NUMBER(14,2),
  fase NUMBER(4) NOT NULL
);

CREATE TABLE rig_plantilla_anexo (
  codigo_plantilla_anexo NUMBER(19) PRIMARY KEY,
  codigo_operativo VARCHAR2(5) NOT NULL,
  tipo_descripcion_plantilla VARCHAR2(50) NOT NULL
);

CREATE TABLE rig_tmp_cadena_validacion (
  codigo_anexo NUMBER(19) NOT NULL
);

CREATE TABLE rig_tmp_registro_anexo (
  codigo_tmp_registro_anexo NUMBER(19) PRIMARY KEY,
  codigo_operativo VARCHAR2(5),
  codigo_periodo NUMBER(4),
  codigo_anio NUMBER(4),
  identificacion_informante VARCHAR2(13),
  fecha_presentacion DATE,
  marca_eliminacion VARCHAR2(2)
);

CREATE TABLE rig_anexo_auditoria (
  codigo_anexo_auditoria NUMBER(19) PRIMARY KEY,
  codigo_registro_anexo NUMBER(19),
  modulo VARCHAR2(30),
  usuario VARCHAR2(50),
  codigo_estructura_organizacion VARCHAR2(20),
  fecha_auditoria TIMESTAMP,
  ip_usuario VARCHAR2(40)
);

CREATE TABLE rig_ats_cabecera (
  codigo_rig_ats_cabecera NUMBER(19) PRIMARY KEY,
  codigo_rig_registro_anexo NUMBER(19),
  id_informante VARCHAR2(13),
  anio NUMBER(4),
  mes NUMBER(2),
  num_establecimientos_ruc NUMBER(10),
  total_ventas_establec NUMBER(19,2),
  total_registros NUMBER(10),
  total_registros_persistidos NUMBER(10)
);

CREATE TABLE rig_rtf_datos_cabecera (codigo_rtf_datos_cabecera NUMBER(19) PRIMARY KEY, codigo_registro_anexo NUMBER(19));
CREATE TABLE rig_adi_dato_cabecera (codigo_adi_dato_cabecera NUMBER(19) PRIMARY KEY, codigo_registro_anexo NUMBER(19));
CREATE TABLE rig_aps_datos_cabecera (codigo_datos_cabecera NUMBER(19) PRIMARY KEY, codigo_registro_anexo NUMBER(19));
CREATE TABLE rig_ice_datos_cabecera (codigo_ice_datos_cabecera NUMBER(19) PRIMARY KEY, codigo_registro_anexo NUMBER(19));
CREATE TABLE rig_pvp_datos_cabecera (codigo_pvp_datos_cabecera NUMBER(19) PRIMARY KEY, codigo_registro_anexo NUMBER(19));
CREATE TABLE rig_ibp_datos_cabecera (codigo_ibp_datos_cabecera NUMBER(19) PRIMARY KEY, codigo_registro_anexo NUMBER(19));

CREATE TABLE adm_estructura_organizacional (
  codigo VARCHAR2(20) PRIMARY KEY,
  descripcion VARCHAR2(200),
  nombre_generico_oficina VARCHAR2(200)
);

CREATE TABLE adm_usuarios (
  identificador_red VARCHAR2(50) PRIMARY KEY,
  estructura_organizacional VARCHAR2(20)
);

CREATE TABLE per_identificacion_persona (
  identificacion VARCHAR2(13) NOT NULL,
  codigo_identificacion VARCHAR2(3) NOT NULL
);

CREATE TABLE per_persona (
  codigo_persona NUMBER(19) PRIMARY KEY,
  razon_social VARCHAR2(300)
);
