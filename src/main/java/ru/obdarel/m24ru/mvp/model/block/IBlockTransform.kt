/*
 * Contract for a step that rewrites one list of content blocks into another.
 */
package ru.obdarel.m24ru.mvp.model.block

import ru.obdarel.m24ru.mvp.model.entity.block.Block

interface IBlockTransform {

    fun transform(blocks: List<Block<*>>): List<Block<*>>

}
