/*
 * Thins a polyline with Douglas-Peucker and marks dropped points through invalid() rather than
 * removing them from the shared list. compress() starts from the first and last points. Each call
 * measures every point strictly between B and E against the line B–E. If the farthest point lies
 * beyond D, the call splits there and recurses on both halves; otherwise it marks all the inner
 * points. Points are found with indexOf, so B and E must be in the list, with B before E.
 */
package com.lanmerel.scklib.lbs.dp;

import java.util.ArrayList;
import java.util.List;

/**
 * 道格拉斯压缩算法
 */
public class DPDouglas {

    /**
     * 原始列表
     */
    private List<DPPoint> points = null;

    /**
     * 压缩精度
     */
    private static final double D = 3e-05;

    /**
     * 创建一个压缩器
     */
    public DPDouglas(List<DPPoint> points) {
        this.points = points;
    }

    /**
     * 返回原列表引用
     */
    public List<DPPoint> getPoints() {
        return points;
    }

    /**
     * 提供对外的压缩函数
     */
    public void compress() {
        if (points == null || points.isEmpty())
            return;
        DPPoint B = points.get(0);
        DPPoint E = points.get(points.size() - 1);
        compress(B, E);
    }

    /**
     * Douglas压缩点
     *
     * @param B 父级点
     * @param E 父级点
     */
    public void compress(DPPoint B, DPPoint E) {
        // Assumes B and E are distinct points in the list; when they share coordinates, the
        // distance to B is used instead of the distance to the line.
        if (points == null || points.isEmpty())
            return;
        // A, B_ and C are the line coefficients divided by the length of B–E, so the distance is
        // |A·x + B_·y + C|. For example, B=(0,0) and E=(10,0) give 0, 1 and 0, and a point at (5,
        // 0.0001) lies 0.0001 away, above D, so the line splits at that point.
        double A = (B.getY() - E.getY())
                / Math.sqrt(Math.pow(B.getY() - E.getY(), 2) + Math.pow(B.getX() - E.getX(), 2));
        double B_ = (E.getX() - B.getX())
                / Math.sqrt(Math.pow(B.getY() - E.getY(), 2) + Math.pow(B.getX() - E.getX(), 2));
        double C = (B.getX() * E.getY() - E.getX() * B.getY())
                / Math.sqrt(Math.pow(B.getY() - E.getY(), 2) + Math.pow(B.getX() - E.getX(), 2));
        boolean same = B.getX() == E.getX() && B.getY() == E.getY();
        double dmax = 0f; // 最大的距离
        DPPoint middle = null;
        int m = points.indexOf(B);
        int n = points.indexOf(E);
        if (n == m + 1) {
            return; // 只有两点
        }
        List<Double> distance = new ArrayList<Double>();
        for (int i = m + 1; i < n; i++) {
            // 此处求点到连线的垂直距离
            distance.add(same ? Math.hypot(points.get(i).getX() - B.getX(), points.get(i).getY() - B.getY())
                    : Math.abs(A * points.get(i).getX() + B_
                    * points.get(i).getY() + C)
                    / Math.sqrt(Math.pow(A, 2) + Math.pow(B_, 2)));
        }
        // 判断是否有超过压缩精度的点
        boolean switchvalue = false;
        if (!distance.isEmpty()) {
            dmax = distance.get(0);
            for (int i = 1; i < distance.size(); i++) {
                if (distance.get(i) > dmax) {
                    dmax = distance.get(i);
                }
            }
            if (dmax > D) {
                switchvalue = true;
            } else {
                switchvalue = false;
            }
        }
        // 根据条件分割线/删除点
        if (switchvalue) {
            for (int i = m + 1; i < n; i++) {
                if ((same ? Math.hypot(points.get(i).getX() - B.getX(), points.get(i).getY() - B.getY())
                        : Math.abs(A * points.get(i).getX() + B_
                        * points.get(i).getY() + C)
                        / Math.sqrt(Math.pow(A, 2) + Math.pow(B_, 2))) == dmax) {
                    // The distance is recomputed with the same expression, so it equals dmax
                    // exactly; on a tie, the last such point is kept.
                    middle = points.get(i);
                }
            }
            // 记录新的分割点
            compress(B, middle);
            compress(middle, E);
        } else {
            // 将中间点标记为无效
            for (int i = m + 1; i < n; i++) {
                points.get(i).invalid();
            }
        }
    }
}
