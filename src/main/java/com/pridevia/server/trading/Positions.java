/*
 * Collects the PositionEntity objects gathered for one request, together with its request id and a
 * partial flag, and iterates them in the order they were added.
 */
package com.pridevia.server.trading;

import com.pridevia.server.trading.model.PositionEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class Positions implements Iterable<PositionEntity> {
  private String requestId;
  private boolean partial;
  /**
   * This field is package-visible, so other classes in the package can reach the list directly;
   * addPosition keeps nulls and duplicates.
   */
  final Collection<PositionEntity> positions = new ArrayList<PositionEntity>(32);

  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public boolean isPartial() {
    return partial;
  }

  public void setPartial(boolean partial) {
    this.partial = partial;
  }

  public void addPosition(PositionEntity mtPosition) {
    positions.add(mtPosition);
  }

  @Override
  public Iterator<PositionEntity> iterator() {
    return positions.iterator();
  }
}
