/*
 * Result of a seat selection: an order number, money amounts stored as doubles, a ticket quantity,
 * the session order, terms text and a promotion. The nested Promotion holds its own total, price,
 * per-ticket price and service fee next to its text. Neither class has setters, so values are
 * fixed by the constructors, and Lombok supplies getters, equals, hashCode and toString for both.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
public class SeatSelectedResponse extends DataModel{


  /**
   * Each argument goes into the field of the same name. usePromotion is a Promotion object, not a
   * flag, and is stored unchecked, even when null.
   */
  public SeatSelectedResponse( String orderNo ,
                               double total ,
                               double price ,
                               double pricePerTicket ,
                               int quantity ,
                               double bookingFeeNew ,
                               double serviceFee,
                               MovieSessionOrder sessionOrder ,
                               String termsAndConditions ,
                               Promotion usePromotion  ){
    this.orderNo = orderNo;
    this.total =total;
    this.price = price;
    this.pricePerTicket = pricePerTicket;
    this.quantity = quantity;
    this.bookingFeeNew = bookingFeeNew;
    this.serviceFee = serviceFee;
    this.sessionOrder = sessionOrder;
    this.termsAndConditions = termsAndConditions;
    this.usePromotion = usePromotion;
  }
  private static final long serialVersionUID = -825389127785466954L;

  private String orderNo;
  /**
   * Lombok's equals compares doubles with Double.compare, so 0.1 + 0.2 and 0.3 are not equal.
   */
  private double total;
  private double price;
  private double pricePerTicket;
  private int quantity;
  private double bookingFeeNew;
  private double serviceFee;
  private MovieSessionOrder sessionOrder;
  private String termsAndConditions;
  private Promotion usePromotion;

  @Override
  public boolean isValid(){
    return true;
  }

  @Getter
  @EqualsAndHashCode(callSuper = false)
  @ToString
  @NoArgsConstructor
  public static class Promotion  extends  DataModel{
    public Promotion( String text ,
                      double total ,
                      double price ,
                      double pricePerTicket ,
                      double serviceFee  ){
      this.text = text;
      this.total =total;
      this.price = price;
      this.pricePerTicket = pricePerTicket;
      this.serviceFee = serviceFee;
    }
    private static final long serialVersionUID = 5152005046427895884L;
    private String text;
    private double total;
    private double price;
    private double pricePerTicket;
    private double serviceFee;
    @Override
    public boolean isValid(){
      // Returns true for Promotion too, whatever its amounts or text.
      return true;
    }
  }
}
