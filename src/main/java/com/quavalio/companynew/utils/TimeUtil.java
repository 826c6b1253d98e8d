/*
 * Reorders grid cell numbers 1 to 21 from a three-per-column layout into a seven-per-row layout.
 */
package com.quavalio.companynew.utils;

import java.util.ArrayList;
import java.util.List;

public class TimeUtil {
    /**
     * For input n, (n-1)/3 gives column c and (n-1)%3 gives row r, and the output is r*7+c+1. For
     * example, 4 gives c=1, r=0, output 2, and 20 gives c=6, r=1, output 14.
     */
    public static List<Integer> TransTimeGridData(List<Integer> olddata){
        List<Integer> newdata = new ArrayList<>();
        // Input order and duplicates are kept. A null list or a null element throws
        // NullPointerException.
        for (int i = 0 ;i < olddata.size() ; i++){
            int data = olddata.get(i);
            switch (data){
                case 1:newdata.add(1);break;
                case 2:newdata.add(8);break;
                case 3:newdata.add(15);break;
                case 4:newdata.add(2);break;
                case 5:newdata.add(9);break;
                case 6:newdata.add(16);break;
                case 7:newdata.add(3);break;
                case 8:newdata.add(10);break;
                case 9:newdata.add(17);break;
                case 10:newdata.add(4);break;
                case 11:newdata.add(11);break;
                case 12:newdata.add(18);break;
                case 13:newdata.add(5);break;
                case 14:newdata.add(12);break;
                case 15:newdata.add(19);break;
                case 16:newdata.add(6);break;
                case 17:newdata.add(13);break;
                case 18:newdata.add(20);break;
                case 19:newdata.add(7);break;
                case 20:newdata.add(14);break;
                case 21:newdata.add(21);break;
                // Values outside 1..21 are dropped without notice, so the result can be shorter
                // than the input.
                default:break;
            }
        }
        return newdata;
    }
}
