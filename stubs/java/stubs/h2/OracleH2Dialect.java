/*
 * Database stand-in: the Hibernate dialect for H2 in Oracle mode, in place of Oracle. H2 answers
 * COUNT(*) as BIGINT where Oracle answers NUMBER, and the module casts native results to
 * BigDecimal, so BIGINT is read back as BigDecimal here.
 */
package stubs.h2;

import java.sql.Types;

import org.hibernate.dialect.H2Dialect;

public class OracleH2Dialect extends H2Dialect {

	public OracleH2Dialect() {
		super();
		registerHibernateType(Types.BIGINT, "big_decimal");
	}
}
