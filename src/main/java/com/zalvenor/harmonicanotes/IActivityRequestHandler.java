/*
 * Platform callback the game uses to show or hide its ads.
 */
package com.zalvenor.harmonicanotes;

public interface IActivityRequestHandler {
  public void showAds(boolean show);
  
}
