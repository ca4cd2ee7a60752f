/*
 * Serializable marker with no fields, so only its type carries meaning.
 */
package com.solnevel.android.restfulapi.payment.event;

import java.io.Serializable;

public class RefreshOrderEvent implements Serializable {

    private static final long serialVersionUID = -6414368304158033565L;
}
