/*
 * Splits a list or iterable into consecutive chunks of a fixed size.
 */
package com.quavalio.company.lib.utils

open class ListUtils {

    companion object{
         fun <T> listChunked(srcList:List<T>,size:Int): List<List<T>> {
            return srcList.chunked(size)
        }

         fun <T, R> Iterable<T>.listChunked(size: Int, transform: (List<T>) -> R): List<R> {
            // Window and step both equal size and partial windows are kept, so a shorter trailing
            // chunk is still transformed.
            return this@listChunked.windowed(size,size, true,transform)
        }
    }
}
