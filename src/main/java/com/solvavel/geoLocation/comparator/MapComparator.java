/*
 * Sorts GeoLocationResultPojo objects ascending by their ids' natural compareTo order; a null id
 * on the first argument throws.
 */
package com.solvavel.geoLocation.comparator;

import com.solvavel.ecollectCF.pojo.GeoLocationResultPojo;

import java.util.Comparator;

public class MapComparator
  implements Comparator<GeoLocationResultPojo>
{
  public int compare(GeoLocationResultPojo first, GeoLocationResultPojo second)
  {
    return first.getId().compareTo(second.getId());
  }
}
