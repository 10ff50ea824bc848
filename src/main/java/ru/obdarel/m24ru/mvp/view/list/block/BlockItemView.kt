/*
 * Marker base shared by the block item contracts; it adds nothing to IItemView.
 */
package ru.obdarel.m24ru.mvp.view.list.block

import ru.obdarel.m24ru.mvp.view.list.IItemView

interface BlockItemView : IItemView
