// Stand-in for AndroidPdfViewer's ScrollHandle (com.github.barteksc.pdfviewer.scroll): with one set, the view shows the page number.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
