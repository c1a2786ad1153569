/*
 * Converts geographic points to DP points and back, and runs the Douglas thinning step on a route.
 * DP points carry their position in the input list, which is how results are mapped back.
 * GeoToDouglasList does not remove points from the route. Instead, each point DPDouglas reports as
 * invalid is marked invalid on the caller's own list, which is then returned.
 */
package com.lanmerel.scklib.lbs.util;

import com.lanmerel.scklib.lbs.beans.GeoPointNode;
import com.lanmerel.scklib.lbs.dp.DPDouglas;
import com.lanmerel.scklib.lbs.dp.DPPoint;

import java.util.ArrayList;
import java.util.List;

public class GeoPointUtil
{
	/**
	 * 地理坐标转DP坐标
	 * @param geoPoint
	 * @param index
	 * @return
	 */
	public static DPPoint GeoToDP(GeoPointNode geoPoint, int index)
	{
		// A null point maps to null, so the list converters can drop it.
		return geoPoint != null ? new DPPoint(geoPoint.lat, geoPoint.lng, index) : null; 
	}
	
	/**
	 * DP坐标转地理坐标
	 * @param dpPoint
	 * @return
	 */
	public static GeoPointNode DPToGeo(DPPoint dpPoint)
	{
		return dpPoint != null ? new GeoPointNode(dpPoint.getX(), dpPoint.getY()) : null; 
	}
	
	/**
	 * 地理坐标集合转DP坐标集合 
	 * @param geoPointList
	 * @return
	 */
	public static List<DPPoint> GeoToDPList(List<GeoPointNode> geoPointList)
	{
		List<DPPoint> dpPointList = new ArrayList<DPPoint>();
		if (geoPointList != null && !geoPointList.isEmpty())
		{
			int index = 0;
			for (GeoPointNode geoPoint : geoPointList)
			{
				// The index is incremented even when a null entry is skipped, so each DP point
				// keeps its exact position in the original list.
				DPPoint dpPoint = GeoToDP(geoPoint, index++);
				if (dpPoint != null)	dpPointList.add(dpPoint);
			}
		}
		return dpPointList;
	}
	
	/**
	 * DP坐标集合转地理坐标集合
	 * @param dpPointList
	 * @return
	 */
	public static List<GeoPointNode> DPToGeoList(List<DPPoint> dpPointList)
	{
		List<GeoPointNode> geoPointList = new ArrayList<GeoPointNode>();
		if (dpPointList != null && !dpPointList.isEmpty())
		{
			for (DPPoint dpPoint : dpPointList)
			{
				GeoPointNode geoPoint = DPToGeo(dpPoint);
				if (geoPoint != null)	geoPointList.add(geoPoint);
			}
		}
		return geoPointList;
	}
	
	/**
	 * 道格拉斯抽点算法(抽稀)
	 *   对于无效点，将该地理坐标标记为无效点
	 * 
	 * @param geoPointList
	 * @return
	 */
	public static List<GeoPointNode> GeoToDouglasList(List<GeoPointNode> geoPointList)
	{
		if (geoPointList != null && !geoPointList.isEmpty())
		{ // 1.地理坐标转DP坐标
			List<DPPoint> dpPointList = GeoToDPList(geoPointList);
			DPDouglas dpDouglas = new DPDouglas(dpPointList);
			// 2.道格拉斯抽稀压缩
			dpDouglas.compress();
			// 3.标记无效的地理坐标
			for (DPPoint dpPoint : dpDouglas.getPoints())
			{
				if (!dpPoint.isValid())
				{ // 当道格拉斯算法认为该点无效时
					// getIndex() is a position in geoPointList, because GeoToDPList counted null
					// entries too. A null entry produced no DP point, so it is never reached here.
					geoPointList.get(dpPoint.getIndex()).invalid();
				}
			}
			return geoPointList;
		}
		return geoPointList;
	}
	
	/**
	 * 两个经纬度是否有效的距离(当前总是有效)
	 * 
	 * @param prePoint
	 * @param curPoint
	 * @return
	 */
	public static boolean isValidDistGeoPoint(GeoPointNode prePoint, GeoPointNode curPoint)
	{
		return true;
	}
	
	
}
