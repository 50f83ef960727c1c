/*
 * Has no fields or methods; an instance carries nothing beyond its type.
 */
package com.calnenix.lijipao.model.event;

public class WechatPayEvent {

}
