package jp.co.allatro.android.pdfviewer;
