/*
 * Flattens a block list for display: inline link blocks become text blocks holding HTML anchors,
 * bold and italic flags become <b> and <i> tags, and each run of adjacent text blocks is joined
 * into one with plus. Non-text blocks pass through in their places, so the output keeps block
 * order but may be shorter.
 */
package ru.obdarel.m24ru.mvp.model.block

import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.ExternalLinkBlock
import ru.obdarel.m24ru.mvp.model.entity.block.InlineLinkBlock
import ru.obdarel.m24ru.mvp.model.entity.block.InternalLinkBlock
import ru.obdarel.m24ru.mvp.model.entity.block.TextBlock

class LinkBlockFlatTransform(
    val internalLinkProtocol: String
) : IBlockTransform {


    /**
     * A pending run is written out only when a non-text block arrives or the last block is
     * reached, so for [text, text, image] the result is [text+text, image].
     */
    override fun transform(blocks: List<Block<*>>): List<Block<*>> {
        val result = mutableListOf<Block<*>>()
        // Consecutive text blocks are merged into one
        var append: TextBlock? = null
        for (i in 0..blocks.lastIndex) {
            var block = blocks[i]

            if (block is InlineLinkBlock<*>) {
                block = linkToText(block)
            }

            if (block is TextBlock) {

                if (block.data?.isBold == true) {
                    block = bold(block)
                }
                // Both checks read the same Data object, so a block flagged bold and italic with
                // text x ends up as <i><b>x</b></i>.
                if (block.data?.isItalic == true) {
                    block = italic(block)
                }

                block = append?.plus(block) ?: block

                if (i == blocks.lastIndex) {
                    result.add(block)
                }

                append = block as TextBlock

            } else {
                append?.let { result.add(it) }
                append = null
                result.add(block)
            }

        }
        return result
    }

    private fun linkToText(inlineLinkBlock: InlineLinkBlock<*>): TextBlock {
        val text = when (inlineLinkBlock) {
            is InternalLinkBlock -> inlineLinkBlock.linkToString()
            is ExternalLinkBlock -> inlineLinkBlock.linkToString()
            else -> ""
        }
        return TextBlock(TextBlock.Data(text))
    }

    private fun bold(textBlock: TextBlock): TextBlock {
        // apply sets text on the block's existing Data object instead of building a new one.
        return TextBlock(
            textBlock.data?.apply { text = "<b>$text</b>" }
                ?: TextBlock.Data("")
        )
    }

    private fun italic(textBlock: TextBlock): TextBlock {
        return TextBlock(
            textBlock.data?.apply { text = "<i>$text</i>" }
                ?: TextBlock.Data("")
        )
    }


    private fun InternalLinkBlock.linkToString(): String {
        val id = data?.id ?: return ""
        val text = data?.text ?: return ""
        val type = data?.type ?: return ""
        return "<b><a href=\"${internalLinkProtocol}://$type/$id\">$text</a></b>"
    }

    private fun ExternalLinkBlock.linkToString(): String {
        val text = data?.text ?: return ""
        val url = data?.url ?: return ""
        return "<b><a href=\"$url\">$text</a></b>"
    }
}
