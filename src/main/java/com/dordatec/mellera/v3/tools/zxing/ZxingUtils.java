/*
 * Decodes barcodes and 2D codes from an Android Bitmap with ZXing. Static blocks build fixed
 * format lists: retail 1D formats, then a wider 1D list that includes them, plus QR and Data
 * Matrix. decodeBitmap merges all of these into one POSSIBLE_FORMATS hint with a UTF-8
 * character-set hint. It then runs the bitmap through BitmapLuminanceSource and HybridBinarizer
 * into a MultiFormatReader. It returns the reader's Result, or null when the bitmap is null or no
 * code is found.
 */
package com.dordatec.mellera.v3.tools.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

public class ZxingUtils {

 static final Vector<BarcodeFormat> productFormats;
 static {
  productFormats = new Vector<BarcodeFormat>(5);
  productFormats.add(BarcodeFormat.UPC_A);
  productFormats.add(BarcodeFormat.UPC_E);
  productFormats.add(BarcodeFormat.EAN_13);
  productFormats.add(BarcodeFormat.EAN_8);
  productFormats.add(BarcodeFormat.RSS_14);
 }

 static final Vector<BarcodeFormat> oneDFormats;
 static {
  // Static initializers run in textual order, so productFormats is already filled here. The
  // capacity works out to 5 + 4 = 9.
  oneDFormats = new Vector<BarcodeFormat>(productFormats.size() + 4);
  oneDFormats.addAll(productFormats);

  oneDFormats.add(BarcodeFormat.CODE_39);
  oneDFormats.add(BarcodeFormat.CODE_93);
  oneDFormats.add(BarcodeFormat.CODE_128);
  oneDFormats.add(BarcodeFormat.ITF);
 }

 static final Vector<BarcodeFormat> qrFormats;
 static {
  qrFormats = new Vector<BarcodeFormat>(1);
  qrFormats.add(BarcodeFormat.QR_CODE);
 }

 static final Vector<BarcodeFormat> dataMatrixFormats;
 static {
  dataMatrixFormats = new Vector<BarcodeFormat>(1);
  dataMatrixFormats.add(BarcodeFormat.DATA_MATRIX);
 }

 public static Result decodeBitmap(Bitmap bmp) {
  Result rawResult = null;

  if (bmp != null) {
   MultiFormatReader reader = new MultiFormatReader();
   Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(
     2);
   Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
   // The vector was created empty on the line above, so this branch is always taken and every
   // listed format is tried.
   if (decodeFormats == null || decodeFormats.isEmpty()) {
    decodeFormats = new Vector<BarcodeFormat>();
    decodeFormats.addAll(oneDFormats);
    decodeFormats.addAll(qrFormats);
    decodeFormats.addAll(dataMatrixFormats);
   }
   hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
   hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
   reader.setHints(hints);
   try {
    // A decode that finds nothing is logged and reported as a null result rather than thrown.
    rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
      new BitmapLuminanceSource(bmp))));
   } catch (NotFoundException e) {
    e.printStackTrace();
    rawResult = null;
   }
  }
  return rawResult;
 }
}
