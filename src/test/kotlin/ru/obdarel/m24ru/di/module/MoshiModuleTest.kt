/*
 * Parses a small feed document through the app's Moshi instance and checks what comes out: the
 * article lists, a null top, a seconds timestamp turned into milliseconds, a numeric 1 read as
 * true, and blocks picked by their type field.
 */
package ru.obdarel.m24ru.di.module

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.obdarel.m24ru.mvp.model.entity.Feed
import ru.obdarel.m24ru.mvp.model.entity.block.InternalLinkBlock
import ru.obdarel.m24ru.mvp.model.entity.block.TextBlock

class MoshiModuleTest {
    private val feedJson = """
        {"news": [{"id": "1", "title": "First", "date": "1700000000", "show_read_all": 1,
                   "blocks": [{"type": "text", "data": {"text": "Hello ", "is_bold": true}},
                              {"type": "link_internal", "data": {"id": "7", "text": "there", "type": "news"}}]},
                  {"id": "2", "title": "Second", "image": null}],
         "articles": [],
         "top": null}
    """

    @Test
    fun feedParsesIntoArticlesAndBlocks() {
        // The !! fails the test if the adapter returns null for the whole document.
        val feed = MoshiModule().moshi().adapter(Feed::class.java).fromJson(feedJson)!!

        assertEquals(listOf("First", "Second"), feed.news.map { it.title })
        assertTrue(feed.articles.isEmpty())
        assertNull(feed.top)
        val first = feed.news[0]
        // "1700000000" is in seconds; multiplying by 1000 gives the asserted 1_700_000_000_000
        // milliseconds.
        assertEquals(1_700_000_000_000L, first.date!!.millis)
        assertEquals(true, first.showReadAll)
        val text = first.blocks!![0] as TextBlock
        assertEquals("Hello ", text.data!!.text)
        assertTrue(text.data!!.isBold)
        val link = first.blocks!![1] as InternalLinkBlock
        assertEquals("news", link.data!!.type)
        assertEquals("7", link.data!!.id)
    }
}
