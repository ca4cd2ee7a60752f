/*
 * Mutable request naming a session and the chosen seats as two string lists, one of seat ids and
 * one of seat numbers. @Data generates accessors, equals, hashCode and toString.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SeatSelectedRequest extends DataModel{

  public SeatSelectedRequest( String sessionId ,
                              List<String> seatIds ,
                              List<String> seatNumbers ){
    this.sessionId = sessionId;
    this.seatIds =seatIds;
    this.seatNumbers = seatNumbers;
  }
  private static final long serialVersionUID = 7131741563468884055L;

  private String sessionId;
  private List<String> seatIds;
  private List<String> seatNumbers;

  @Override
  public boolean isValid(){
    // Returns true without checking that the lists are non-null or the same length.
    return true;
  }
}
