/*
 * Base for every list item contract here; each one carries a mutable position index.
 */
package ru.obdarel.m24ru.mvp.view.list

interface IItemView {
    var pos: Int
}
