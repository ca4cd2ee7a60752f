/*
 * Describes one cell of a seat map: type says what kind of cell it is and state gives its booking
 * status. Each predicate compares those strings ignoring case. The status checks first require one
 * of the four SEAT- types, so a NONE or WALL cell is never empty, selected or sold. Only state and
 * the two map-position fields have setters.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

// Seats are equal when their ids are equal
@Getter
@EqualsAndHashCode(callSuper = false, onlyExplicitlyIncluded = true)
@ToString
@NoArgsConstructor
public class Seat extends DataModel{

  /**
   * Takes the display row and col with their names, plus the cell's position in the seat map grid.
   */
  public Seat( int row ,
               int col ,
               String type ,
               String state ,
               String rowName ,
               String colName ,
               String id,
                int rowInSeatMap,
                int colInSeatMap ){
    this.row = row;
    this.col =col;
    this.type = type;
    this.state = state;
    this.rowName = rowName;
    this.colName = colName;
    this.id = id;
    this.rowInSeatMap = rowInSeatMap;
    this.colInSeatMap = colInSeatMap;
  }
  private static final long serialVersionUID = -4525636524142136510L;

  private int row;

  private int col;

  private String type;

  @Setter
  private String state;

  private String rowName;

  private String colName;

  @EqualsAndHashCode.Include
  private String id;

  @JsonIgnore
  private int rowInSeatMap;
  @JsonIgnore
  private int colInSeatMap;

  public boolean isLeftMiddleOrRightSeat(){
    return "SEAT-LEFT".equalsIgnoreCase(type)
        || "SEAT-MIDDLE".equalsIgnoreCase(type)
        || "SEAT-RIGHT".equalsIgnoreCase(type);
  }

  public boolean isEmptySeat(){
    // Example: type "seat-single" with state "Empty" gives true, but type "NONE" with state
    // "EMPTY" gives false because isSeatType fails. A null type or state makes equalsIgnoreCase
    // return false, so every predicate then returns false.
    return isSeatType() && ("EMPTY".equalsIgnoreCase(this.state));
  }

  public boolean isSeatType(){
    return "SEAT-SINGLE".equalsIgnoreCase(type)
        || "SEAT-LEFT".equalsIgnoreCase(type)
        || "SEAT-MIDDLE".equalsIgnoreCase(type)
        || "SEAT-RIGHT".equalsIgnoreCase(type);
  }
  
  public boolean isSelected(){
    return isSeatType() && ("SELECTED".equalsIgnoreCase(this.state));
  }
  
  public boolean isBlankOrWall(){
    return "NONE".equalsIgnoreCase(type) || "WALL".equalsIgnoreCase(type);
  }
  
  public boolean isSoldOrUnavailable(){
    // Either SOLD or UNAVAILABLE counts, compared ignoring case.
    return isSeatType() && ("SOLD".equalsIgnoreCase(this.state) || "UNAVAILABLE".equalsIgnoreCase(this.state));
  }
  
  @JsonIgnore
  public void setRowInSeatMap(int rowInSeatMap){
    this.rowInSeatMap = rowInSeatMap;
  }
  @JsonIgnore
  public void setColInSeatMap(int colInSeatMap){
    this.colInSeatMap = colInSeatMap;
  }
  @Override
  public boolean isValid(){
    return true;
  }
}
