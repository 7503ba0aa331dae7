/*
 * An empty serializable type: it declares no fields, only serialVersionUID.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * A verification-code answer.
 */
public class SmsRsp implements Serializable {

	private static final long serialVersionUID = 1L;
}
