/*
 * Database stand-in: the Hibernate dialect for H2 in Oracle mode, in place of Oracle. H2 answers
 * COUNT(*) as BIGINT where Oracle answers NUMBER, and the module casts native results to
 * BigDecimal, so BIGINT is read back as BigDecimal here. H2 refuses LIMIT in Oracle mode, so row
 * limits are written the SQL:2008 way (OFFSET / FETCH), as Oracle 12c takes them.
 */
package stubs.h2;

import java.sql.Types;

import org.hibernate.dialect.H2Dialect;
import org.hibernate.dialect.pagination.LimitHandler;
import org.hibernate.dialect.pagination.SQL2008StandardLimitHandler;

public class OracleH2Dialect extends H2Dialect {

	public OracleH2Dialect() {
		super();
		registerHibernateType(Types.BIGINT, "big_decimal");
	}

	@Override
	public LimitHandler getLimitHandler() {
		return SQL2008StandardLimitHandler.INSTANCE;
	}
}
