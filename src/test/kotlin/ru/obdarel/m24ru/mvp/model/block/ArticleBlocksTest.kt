/*
 * Checks article blocks as the repo receives them. LinkBlockFlatTransform, with the "m24" link
 * protocol, merges consecutive text and link blocks into one HTML text block. The app's Moshi
 * keeps an unknown block type as a block with a null type, but rejects a block that has no type at
 * all. describe reduces each block to its text or its type name, so each expectation reads as a
 * list of strings.
 */
package ru.obdarel.m24ru.mvp.model.block

import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obdarel.m24ru.di.module.MoshiModule
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.ExternalLinkBlock
import ru.obdarel.m24ru.mvp.model.entity.block.ImageBlock
import ru.obdarel.m24ru.mvp.model.entity.block.InternalLinkBlock
import ru.obdarel.m24ru.mvp.model.entity.block.TextBlock
import ru.obdarel.m24ru.mvp.presenter.ArticlePresenter

/**
 * The article blocks as the repo gets them: parsed by the app's Moshi, flattened by
 * LinkBlockFlatTransform with the app's "m24" link protocol.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleBlocksTest {
    private val transform = LinkBlockFlatTransform("m24")

    /**
     * Non-text blocks print their type name, e.g. IMAGE.
     */
    private fun describe(blocks: List<Block<*>>) = blocks.map {
        when (it) {
            is TextBlock -> it.data!!.text
            else -> it.type.toString()
        }
    }

    @Test
    fun textRunsMergeWithInlineLinksAndStylesUntilAnotherBlock() {
        val blocks = listOf(
            TextBlock(TextBlock.Data("Bridge ", isBold = true)),
            InternalLinkBlock(InternalLinkBlock.Data("51270", "flowers", "news")),
            TextBlock(TextBlock.Data(" and ", isBold = true, isItalic = true)),
            ExternalLinkBlock(ExternalLinkBlock.Data("site", "http://example.org/")),
            ImageBlock(ImageBlock.Data("http://example.org/a.png", null)),
            TextBlock(TextBlock.Data("end.", isItalic = true))
        )

        // Worked case: the two text blocks and two links merge into one run. Each piece is wrapped
        // in its own tags: links in b, " and " in i around b. The image then breaks the run, and
        // the italic text after it starts a new text block.
        assertEquals(
            listOf(
                "<b>Bridge </b><b><a href=\"m24://news/51270\">flowers</a></b><i><b> and </b></i>" +
                    "<b><a href=\"http://example.org/\">site</a></b>",
                "IMAGE",
                "<i>end.</i>"
            ),
            describe(transform.transform(blocks))
        )
    }

    @Test
    fun linkMissingAFieldBecomesEmptyText() {
        val blocks = listOf(
            InternalLinkBlock(InternalLinkBlock.Data("1", "no type", null)),
            ExternalLinkBlock(ExternalLinkBlock.Data("no url", null))
        )

        // Each link lacks a field it needs, so each contributes an empty string, and the merged
        // run is a single empty text block.
        assertEquals(listOf(""), describe(transform.transform(blocks)))
    }

    @Test
    fun unknownBlockTypeIsDroppedAndMissingTypeFails() {
        val adapter = MoshiModule().moshi().adapter(Article::class.java)

        val article = adapter.fromJson(
            """{"id":"1","title":"t","blocks":[{"type":"text","data":{"text":"a"}},{"type":"poll","data":{"question":"?"}}]}"""
        )!!
        // The unknown "poll" type still yields a block at index 1, but with a null type.
        assertNull(article.blocks!![1].type)
        // ArticlePresenter's block list leaves out that null-typed block, so only "a" remains.
        assertEquals(listOf("a"), describe(ArticlePresenter(article).blocksPresenter.blocks))

        // A block without any type field is a parse error rather than a dropped block.
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"id":"1","blocks":[{"data":{"text":"a"}}]}""")
        }
    }
}
