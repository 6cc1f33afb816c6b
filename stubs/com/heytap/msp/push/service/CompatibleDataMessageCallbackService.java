/*
 * Stand-in for the OPPO push SDK's data message service of older OPPO systems (its push service can't be
 * had): the same callback as DataMessageCallbackService.
 */
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
