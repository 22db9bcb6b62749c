package com.pridevia.rfp.alarms.model;

import com.pridevia.charting.api.Request;

/**
 * A side of an alarm condition: it reads its values from the data of a request, or, for a constant,
 * from no request at all (null).
 */
public interface DataAccess {
	Request getRequest();
}
