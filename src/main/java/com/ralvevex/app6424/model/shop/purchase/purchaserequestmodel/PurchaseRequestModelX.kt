/*
 * Integer payment type codes, where CREDIT_CARD is the request's default paymentType.
 */
package com.ralvevex.app6424.model.shop.purchase.purchaserequestmodel

const val CREDIT_CARD = 0
const val CASH = 1
