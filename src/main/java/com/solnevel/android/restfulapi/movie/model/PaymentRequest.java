/*
 * Mutable request carrying a session id, encrypted card data, a promotion flag and a shipping
 * address id. Lombok's @Data generates getters, setters, equals, hashCode and toString over these
 * four fields.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PaymentRequest extends DataModel{

  public PaymentRequest(String sessionId, String encryptedCardData, boolean usePromotion, int shippingAddressId){
    this.sessionId =sessionId;
    this.encryptedCardData = encryptedCardData;
    this.usePromotion = usePromotion;
    this.shippingAddressId = shippingAddressId;
  }
  private static final long serialVersionUID = -1130973961623089887L;

  private String sessionId;
  private String encryptedCardData;
  private boolean usePromotion;
  private int shippingAddressId;

  @Override
  public boolean isValid(){
    // Returns true whatever the fields hold, including a null sessionId or a zero
    // shippingAddressId.
    return true;
  }
}
