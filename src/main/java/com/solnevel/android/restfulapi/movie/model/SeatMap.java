/*
 * Stores a seat grid as a list of rows, each row a list of Seat, with the row and column counts
 * kept beside it. Nothing here checks those counts against the list sizes.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
public class SeatMap extends DataModel{

  public SeatMap( int rows ,
                  int columns ,
                  List<List<Seat>> seats ){
    this.rows = rows;
    this.columns =  columns;
    this.seats = seats;
  }
  private static final long serialVersionUID = 6604097113498616751L;

  private int rows;
  private int columns;
  private List<List<Seat>> seats;

  @Override
  public boolean isValid(){
    return true;
  }



  /**
   * Because this getter is written by hand, Lombok does not generate its own. Callers receive
   * unmodifiableList(seats) instead of the field itself.
   */
  public List<List<Seat>> getSeats() {
    return unmodifiableList(seats);
  }

}
