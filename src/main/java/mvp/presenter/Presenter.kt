/*
 * Presenter contract; its only member, task, does nothing by default.
 */
package mvp.presenter

interface Presenter{
    fun task(){}
}
