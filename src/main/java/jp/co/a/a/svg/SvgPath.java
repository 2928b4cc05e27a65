package jp.co.a.a.svg;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Stack;
import jp.co.selnorex.BitmapSurface;
import jp.co.selnorex.CanvasDrawer;

public class SvgPath extends SvgElement{
	
	/** パスを分割する際に使用するCubicBeizur曲線の精度[0 < bezierPrecision]を設定します */
	public static int bezierPrecision;
	/** CubicBeizur曲線の分割数の上限値[0 < bezierMaxPoint] */
	public static int bezierMaxPoint;
	
	static{
		
		bezierPrecision = 5;
		// bezierXs and bezierYs are sized from bezierMaxPoint when each instance is created, so
		// this must not be raised after instances exist. Both values must stay positive;
		// bezierPrecision is a divisor.
		bezierMaxPoint = 30;
	}
	
	/** 固定小数点数精度のbit数  */
	private final static int PRECISION_BITS = 16;
	
	/** SVGパスデータ加工後の描画データ */
	private PathRenderer[] drawLines;
	
	/** 垂直方向変換値 */
	private int fpViewHRate;
	
	/** 水平方向変換値 */
	private int fpViewWRate;
	
	/** 基準とする画面幅 */
	private int fpBaseWRate = FixedMath.intToFP(1);
	
	/** 基準とする画面高さ */
	private int fpBaseHRate = FixedMath.intToFP(1);
	
	/** Bezier曲線の算出作業用変数 */
	private int[] bezierXs = new int[bezierMaxPoint + 1];
	
	private int[] bezierYs = new int[bezierMaxPoint + 1];
	
	// 描画情報
	
	/** ストローク描画 */
	private final boolean drawStroke;
	
	/** ストローク色 */
	final int strokeColor;
	
	/** ストローク幅 */
	final int fpStrokeWidth;
	
	/** フィル描画 */
	final boolean drawFill;
	
	/** フィル色 */
	final int fillColor;
	
	/** SVGパスコマンド */
	private Object[] commands;
	
	/** オリジナルのストローク色 */
	private final String orgStroke;
	
	/** オリジナルのフィル色 */
	private final String orgFill;
	
	/** オリジナルのストローク幅 */
	private final String orgStrokeWidth;
	
	/**
	 * コンストラクタ(for byte code)
	 * 
	 * @param input バイトコードストリーム
	 * @param matrix アフィン変換パラメータ
	 * @param xLinkHref リンク先ID
	 * @throws IOException 入出力エラーが発生した場合
	 */
	public SvgPath(DataInputStream input, AffineMatrix matrix, String xLinkHref)
													throws IOException{
		
		// Fields are read in this fixed order: stroke flag, stroke color, stroke width, fill flag,
		// fill color, then the command count. The stream layout must match.
		super(matrix, xLinkHref);
		// ストローク、フィル情報の取得
		drawStroke = input.readBoolean();
		
		strokeColor = input.readInt();
		
		fpStrokeWidth = input.readInt();
		
		drawFill = input.readBoolean();
		
		fillColor = input.readInt();
		
		// SVGコマンドの読み込み
		int commandNum = input.readInt();
		
		// Commands are pushed in read order and popped from the last index down, so commands keeps
		// stream order.
		Stack<int[]> st = new Stack<int[]>();
		
		for(int i = 0; i < commandNum; i++){
			//コマンド種別
			byte command = input.readByte();
			
			//コマンドの引数の数と座標配列の取得
			int[] comAndPram = readCommandParams(input, command);
			
			st.push(comAndPram);
		}
		
		commands = new Object[st.size()];
		
		for(int i = commands.length - 1; i >= 0; i--){
			
			commands[i] = st.pop();
		}
		// 初期ステータスのストローク色、フィル色、ストローク幅を保持しない
		orgStroke = null;
		
		orgFill = null;
		
		orgStrokeWidth = null;
	}
	
	/**
	 * バイトコードストリームからコマンドと座標配列を読み込む
	 * 
	 * @param input バイトコードストリーム
	 * @param command コマンド種別
	 * @return SVGコマンドと座標値の配列
	 * @throws IOException 入出力エラーが発生した場合
	 */
	private static int[] readCommandParams(DataInputStream input, byte command) throws IOException{
		
		int paramNum = input.readInt();
		
		// Integer.MAX_VALUE is rejected because the array needs paramNum + 1 slots, which would
		// overflow int.
		if(paramNum < 0 || paramNum == Integer.MAX_VALUE){
			throw new IOException("Invalid parameter count [" + paramNum + "]");
		}
		// 座標配列はデータの読み込みに合わせて拡張する
		int[] comAndPram = new int[Math.min(paramNum, 1024) + 1];
		
		// Slot 0 holds the command; coordinates follow from slot 1, the same layout makeCommand
		// builds.
		comAndPram[0] = command;
		
		for(int j = 1; j <= paramNum; j++){
			
			// The first allocation is capped at 1025 slots and doubled only as values actually
			// arrive, so a bad count fails at end of stream instead of on a huge allocation;
			// paramNum 3000 grows 1025, 2049, 3001.
			if(j == comAndPram.length){
				
				comAndPram = Arrays.copyOf(comAndPram, (int)Math.min((long)paramNum + 1, (long)comAndPram.length * 2));
			}
			//座標配列の読み込み
			comAndPram[j] = input.readInt();
		}
		
		return comAndPram;
	}
	
	/**
	 * コンストラクタ(for SVG)
	 * 
	 * @param svgStyle Style属性
	 * @param matrix 行列変換値
	 * @param xLinkHref リンク先ID
	 * @param dPath パスデータ
	 */
	public SvgPath(SvgStyle svgStyle, AffineMatrix matrix, String xLinkHref, String dPath){
		
		super(matrix, xLinkHref);
		// SVGコマンドの解析
		Stack<Object> st = new Stack<Object>();
		
		String[] splitedByZero = toArray(dPath);
		
		for(int i = 0; i < splitedByZero.length; ){
			
			char command = splitedByZero[i++].charAt(0);
			
			int[] comAndPram = makeCommand(command, splitedByZero, i);
			
			int nextIndex = 1;
			
			switch(Character.toLowerCase(command)){
			
				case 'm':
				
					// A moveto with more than one coordinate pair is split. The first pair stays
					// m/M and the rest become a lineto of the same case; M 0 0 10 10 becomes M 0 0
					// and L 10 10.
					if(comAndPram.length > 3){
						
						int[] moveTo = new int[3];
						
						System.arraycopy(comAndPram, 0, moveTo, 0, moveTo.length);
						
						st.push(moveTo);
						
						int[] lineTo = new int[comAndPram.length - moveTo.length + 1];
						
						lineTo[0] = Character.isUpperCase(command) ? 'L' : 'l';
						
						// Copies from index 3, the first value after the moveto pair.
						System.arraycopy(comAndPram, nextIndex + 2, lineTo, 1, lineTo.length - 1);
						
						st.push(lineTo);
					}else{
						st.push(comAndPram);
					}
				break;
				
				// Arc parameters are still skipped by the index step below, so the next command
				// letter is found correctly.
				case 'a':
				
				// 円弧コマンドは無視する
				break;
				
				case 'c':
				case 'h':
				case 'l':
				case 'q':
				case 's':
				case 't':
				case 'v':
				case 'z':
					st.push(comAndPram);
				break;
				
				default :
					throw new IllegalArgumentException("Unknown path command [" + command + ":" + dPath + "]");
			}
			
			// Skips the numeric tokens just consumed; nextIndex is 1 for the command slot.
			i += comAndPram.length - nextIndex;
		}
		
		commands = new Object[st.size()];
		
		for(int i = commands.length - 1; i >= 0; i--){
			
			commands[i] = st.pop();
		}
		// ストローク色
		strokeColor = getColor(svgStyle.stroke);
		
		// ストローク描画
		drawStroke = svgStyle.stroke.equals("none") ? false : true;
		
		// ストローク幅
		fpStrokeWidth = drawStroke ? FixedPoint.toFP(svgStyle.strokeWidth) : 0;
		
		// フィル色
		fillColor = getColor(svgStyle.fill);
		
		// フィル描画
		drawFill = svgStyle.fill.equals("none") ? false : true;
		
		// オリジナルのストローク色、フィル色、ストローク幅を保持する
		orgStroke = svgStyle.orgStroke;
		
		orgFill = svgStyle.orgFill;
		
		orgStrokeWidth = svgStyle.orgStrokeWidth;
	}
	
	/**
	 * コンストラクタ(for SVG)
	 * 
	 * @param svgStyle Style属性
	 * @param matrix 行列変換値
	 * @param xLinkHref リンク先ID
	 * @param commands パスコマンド
	 * @param orgStroke ストローク色
	 * @param orgFill フィル色
	 */
	public SvgPath(SvgStyle svgStyle, AffineMatrix matrix, String xLinkHref, Object[] commands, String orgStroke, String orgFill){
		
		super(matrix, xLinkHref);
		// SVGコマンドの設定
		this.commands = commands;
		
		// ストローク描画
		drawStroke = orgStroke.equals("none") ? false : true;
		
		// ストローク色
		strokeColor = getColor(orgStroke);
		
		// ストローク幅
		fpStrokeWidth = drawStroke ? FixedPoint.toFP(svgStyle.strokeWidth) : 0;
		
		// フィル描画
		drawFill = orgFill.equals("none") ? false : true;
		
		// フィル色
		fillColor = getColor(orgFill);
		
		// オリジナルのストローク色、フィル色、ストローク幅を保持する
		this.orgStroke = svgStyle.orgStroke;
		
		this.orgFill = svgStyle.orgFill;
		
		this.orgStrokeWidth = svgStyle.orgStrokeWidth;
	}
	
	/**
	 * コンストラクタ(for SVG)
	 * 
	 * @param copySrc コピー元
	 * @param svgStyle Style属性
	 * @param matrix 行列変換値
	 * @param xLinkHref リンク先ID
	 */
	public SvgPath(SvgPath copySrc, SvgStyle svgStyle, AffineMatrix matrix, String xLinkHref){
		
		// The command array is shared with copySrc, not copied.
		super(matrix, xLinkHref);
		// SVGコマンドの設定
		commands = copySrc.commands;
		
		// ストローク色
		if(copySrc.orgStroke != null){
			// The color comes from copySrc only if copySrc kept its own original stroke.
			// Otherwise, including every path loaded from byte code, it comes from the new style.
			drawStroke = copySrc.drawStroke;
			
			strokeColor = copySrc.strokeColor;
		}else{
			drawStroke = svgStyle.stroke.equals("none") ? false : true;
			
			strokeColor = getColor(svgStyle.stroke);
		}
		
		// ストローク幅
		if(drawStroke){
			// The width follows copySrc's original string when present and the new style
			// otherwise; it is 0 when no stroke is drawn.
			if(copySrc.orgStrokeWidth != null){
				fpStrokeWidth = FixedPoint.toFP(copySrc.orgStrokeWidth);
			}else{
				fpStrokeWidth = FixedPoint.toFP(svgStyle.strokeWidth);
			}
		}else{
			fpStrokeWidth = 0;
		}
		
		// フィル色
		if(copySrc.orgFill != null){
			drawFill = copySrc.drawFill;
			
			fillColor = copySrc.fillColor;
		}else{
			drawFill = svgStyle.fill.equals("none") ? false : true;
			
			fillColor = getColor(svgStyle.fill);
		}
		
		// オリジナルのストローク色、フィル色、ストローク幅を保持する
		orgStroke = svgStyle.orgStroke;
		
		orgFill = svgStyle.orgFill;
		
		orgStrokeWidth = svgStyle.orgStrokeWidth;
	}
	
	/**
	 * ベジュ曲線の生成
	 * 
	 * @param lines 線描画クラス
	 * @param fpP1x 開始アンカーX座標
	 * @param fpC1x コントロールポイント1-X
	 * @param fpP2x 終了アンカーX座標
	 * @param fpP1y 開始アンカーY座標
	 * @param fpC1y コントロールポイント1-Y
	 * @param fpP2y 終了アンカーY座標
	 */
	private void addBezier(PathRenderer lines, int fpP1x, int fpC1x, int fpP2x, int fpP1y, int fpC1y, int fpP2y){
		
		// The segment count is measured on transformed points so it follows on-screen size, but
		// the points added are the untransformed path coordinates.
		int pixelCount = 0;
		
		int[] fpAffinePoint = new int[2];
		// ベジュ曲線の座標数を算出
		lines.myTransform.transform(fpP1x, fpP1y, fpAffinePoint);
		
		int fpAffineX = fpAffinePoint[0];
		
		int fpAffineY = fpAffinePoint[1];
		
		lines.myTransform.transform(fpC1x, fpC1y, fpAffinePoint);
		
		pixelCount += Math.abs(FixedMath.toInt(fpAffineX - fpAffinePoint[0]));
		
		pixelCount += Math.abs(FixedMath.toInt(fpAffineY - fpAffinePoint[1]));
		
		fpAffineX = fpAffinePoint[0];
		
		fpAffineY = fpAffinePoint[1];
		
		lines.myTransform.transform(fpP2x, fpP2y, fpAffinePoint);
		
		pixelCount += Math.abs(FixedMath.toInt(fpAffineX - fpAffinePoint[0]));
		
		pixelCount += Math.abs(FixedMath.toInt(fpAffineY - fpAffinePoint[1]));
		
		// pixelCount is the control polygon's length in transformed whole pixels (|dx| + |dy| per
		// leg) divided by bezierPrecision; a 40 px polygon with precision 5 gives 8 segments.
		// bezierPrecision must never be 0.
		pixelCount /= bezierPrecision;
		// 分割数が少ない
		if(pixelCount < 2) {
			
			// Fewer than two segments draws one straight segment, which also keeps getBezierCurve
			// from running with nDepth below 2.
			lines.addPoint(fpP1x, fpP1y);
			
			lines.addPoint(fpP2x, fpP2y);
			// 分割数をMAX補正
		}else{
			// Clamping keeps every index inside bezierXs and bezierYs, which hold bezierMaxPoint +
			// 1 entries. The step below is 2^48 / (n << 16) >> 16 = 65536 / n, that is 1/n in
			// 16.16 fixed point; n = 4 gives 16384 (0.25).
			if(pixelCount > bezierMaxPoint){
				
				pixelCount = bezierMaxPoint;
			}
			// 座標値を一定周期で取得
			long fpNX = 0x1000000000000L / (pixelCount << PRECISION_BITS) >> PRECISION_BITS;
			// X座標
			getBezierCurve(fpP1x, fpC1x, fpP2x, pixelCount, bezierXs, fpNX);
			// Y座標
			getBezierCurve(fpP1y, fpC1y, fpP2y, pixelCount, bezierYs, fpNX);
			// ベジェポイントを描画用ポインタに追加
			int endIndex = pixelCount + 1;
			
			for(int i = 0; i < endIndex; i++){
				
				lines.addPoint(bezierXs[i], bezierYs[i]);
			}
		}
	}
	
	/**
	 * ベジュ曲線の生成
	 * 
	 * @param lines 線描画クラス
	 * @param fpP1x 開始アンカーX座標
	 * @param fpC1x コントロールポイント1-X
	 * @param fpC2x コントロールポイント2-X
	 * @param fpP2x 終了アンカーX座標
	 * @param fpP1y 開始アンカーY座標
	 * @param fpC1y コントロールポイント1-Y
	 * @param fpC2y コントロールポイント2-Y
	 * @param fpP2y 終了アンカーY座標
	 */
	private void addBezier(PathRenderer lines, int fpP1x, int fpC1x, int fpC2x, int fpP2x, int fpP1y, int fpC1y, int fpC2y, int fpP2y){
		
		int pixelCount = 0;
		
		int[] fpAffinePoint = new int[2];
		// ベジュ曲線の座標数を算出
		lines.myTransform.transform(fpP1x, fpP1y, fpAffinePoint);
		
		int fpAffineX, fpAffineY;
		
		fpAffineX = fpAffinePoint[0];
		
		fpAffineY = fpAffinePoint[1];
		
		lines.myTransform.transform(fpC1x, fpC1y, fpAffinePoint);
		
		pixelCount += Math.abs(FixedMath.toInt(fpAffineX - fpAffinePoint[0]));
		
		pixelCount += Math.abs(FixedMath.toInt(fpAffineY - fpAffinePoint[1]));
		
		fpAffineX = fpAffinePoint[0];
		
		fpAffineY = fpAffinePoint[1];
		
		lines.myTransform.transform(fpC2x, fpC2y, fpAffinePoint);
		
		pixelCount += Math.abs(FixedMath.toInt(fpAffineX - fpAffinePoint[0]));
		
		pixelCount += Math.abs(FixedMath.toInt(fpAffineY - fpAffinePoint[1]));
		
		fpAffineX = fpAffinePoint[0];
		
		fpAffineY = fpAffinePoint[1];
		
		lines.myTransform.transform(fpP2x, fpP2y, fpAffinePoint);
		
		pixelCount += Math.abs(FixedMath.toInt(fpAffineX - fpAffinePoint[0]));
		
		pixelCount += Math.abs(FixedMath.toInt(fpAffineY - fpAffinePoint[1]));
		
		pixelCount /= bezierPrecision;
		// 分割数が少ない
		if(pixelCount < 2) {
			
			lines.addPoint(fpP1x, fpP1y);
			
			lines.addPoint(fpP2x, fpP2y);
			// 分割数をMAX補正
		}else{
			// Same clamp and step as the quadratic case; n = 30 gives 65536 / 30 = 2184.
			if(pixelCount > bezierMaxPoint){
				
				pixelCount = bezierMaxPoint;
			}
			// 座標値を一定周期で取得
			long fpNX = 0x1000000000000L / (pixelCount << PRECISION_BITS) >> PRECISION_BITS;
			// X座標
			getBezierCurve(fpP1x, fpC1x, fpC2x, fpP2x, pixelCount, bezierXs, fpNX);
			// Y座標
			getBezierCurve(fpP1y, fpC1y, fpC2y, fpP2y, pixelCount, bezierYs, fpNX);
			// ベジェポイントを描画用ポインタに追加
			int endIndex = pixelCount + 1;
			
			for(int i = 0; i < endIndex; i++){
				
				lines.addPoint(bezierXs[i], bezierYs[i]);
			}
		}
	}
	
	/**
	 * Cubicベジェ曲線
	 * 
	 * @param lines 線描画クラス
	 * @param comAndPram コマンドと座標値
	 * @return Cubicベジェ曲線の座標値
	 */
	private int[] addCurve(PathRenderer lines, int[] comAndPram){
		
		int[] cubicPoint = new int[]{0, 0};
		//引数の数だけベジュ曲線を生成する
		for(int i = 1; i < comAndPram.length; i += 6){
			
			// Six values per segment. The point returned is the second control point as written in
			// the command, before any relative offset.
			int fpCNX1 = comAndPram[i];
			
			int fpCNX2 = comAndPram[i + 2];
			
			int fpEX = comAndPram[i + 4];
			
			int fpCNY1 = comAndPram[i + 1];
			
			int fpCNY2 = comAndPram[i + 3];
			
			int fpEY = comAndPram[i + 5];
			// 相対座標
			if(comAndPram[0] == 'c'){
				
				fpCNX1 += lines.fpNx;
				
				fpCNX2 += lines.fpNx;
				
				fpEX += lines.fpNx;
				
				fpCNY1 += lines.fpNy;
				
				fpCNY2 += lines.fpNy;
				
				fpEY += lines.fpNy;
			}
			// ベジュ曲線を生成する
			addBezier(lines, lines.fpNx, fpCNX1, fpCNX2, fpEX, lines.fpNy, fpCNY1, fpCNY2, fpEY);
			// 制御点ポインタ値を保持
			cubicPoint[0] = comAndPram[i + 2];
			
			cubicPoint[1] = comAndPram[i + 3];
		}
		
		return cubicPoint;
	}

	/**
	 * コントロールベジュ曲線の座標値をnDepth分算出する
	 * 
	 * @param P1 アンカー1
	 * @param C 制御点
	 * @param P2 アンカー2
	 * @param nDepth 取得座標数
	 * @param buff 取得座標を格納するバッファ
	 * @param fpN 取得周期
	 */
	private void getBezierCurve(int P1, int C, int P2, int nDepth, int[] buff, long fpN){
		
		// cNX1Pointer and cNX2Pointer gain cNX1 and cNX2 each pass, tracking (C - P1)t and (P2 -
		// C)t at the current fpT. Products are taken in long before the shift.
		int cNX1 = (int)((C - P1) * fpN >> PRECISION_BITS);
		
		int cNX2 = (int)((P2 - C) * fpN >> PRECISION_BITS);
		
		// Endpoints are exact. The loop stops only at nDepth - 1, so nDepth must be at least 2.
		buff[0] = P1;
		
		buff[nDepth] = P2;
		
		int endIndex = nDepth - 1;
		// 制御ポインタ1
		int cNX1Pointer = cNX1;
		// 制御ポインタ2
		int cNX2Pointer = cNX2;
		// 現在の周期値
		long fpT = fpN;
		
		for(int i = 1; ; i++){
			
			int fpA = P1 + cNX1Pointer;
			
			int fpB = C + cNX2Pointer;
			
			int fpAB = fpA + (int)((fpB - fpA) * fpT >> PRECISION_BITS);
			// ベジェ曲線座標値(X軸、Y軸一定周期)
			buff[i] = fpAB;
			
			if(i == endIndex){
				
				return;
			}
			
			cNX1Pointer += cNX1;
			
			cNX2Pointer += cNX2;
			
			fpT += fpN;
		}
	}
	
	/**
	 * コントロールベジュ曲線の座標値をnDepth分算出する
	 * 
	 * @param fpP1 アンカー1
	 * @param fpC 制御点1
	 * @param fpP2 制御点2
	 * @param fpP3 アンカー2
	 * @param nDepth 取得座標数
	 * @param buff 取得座標を格納するバッファ
	 * @param fpN 取得周期
	 */
	private void getBezierCurve(int fpP1, int fpC, int fpP2, int fpP3, int nDepth, int[] buff, long fpN){
		
		// Cubic de Casteljau evaluated incrementally: u1, u2 and u3 grow by one step each pass, so
		// they equal (fpC - fpP1)t, (fpP2 - fpC)t and (fpP3 - fpP2)t without a multiply. The
		// int-by-long products are done in long, so 16.16 values do not overflow before the shift.
		int t1 = (int)((fpC - fpP1) * fpN >> PRECISION_BITS);
		
		int t2 = (int)((fpP2 - fpC) * fpN >> PRECISION_BITS);
		
		int t3 = (int)((fpP3 - fpP2) * fpN >> PRECISION_BITS);
		
		// Endpoints are stored exactly and the loop fills only 1 to nDepth - 1. It stops only at i
		// == nDepth - 1, so nDepth must be at least 2.
		buff[0] = fpP1;
		
		buff[nDepth] = fpP3;
		
		int endIndex = nDepth - 1;
		// コントロールポイント1
		int u1 = t1;
		// コントロールポイント2
		int u2 = t2;
		// コントロールポイント3
		int u3 = t3;
		// 現在の周期値
		long fpT = fpN;
		
		for(int i = 1; ; i ++){
			
			int fpA = fpP1 + u1;
			
			int fpB = fpC + u2;
			
			int fpAB = fpA + (int)((fpB - fpA) * fpT >> PRECISION_BITS);
			// 周期値時のベジェ座標を座標配列に適用
			buff[i] = fpAB + (int)((fpB + (int)((fpP2 + u3 - fpB) * fpT >> PRECISION_BITS) - fpAB) * fpT >> PRECISION_BITS);
			
			if(i == endIndex){
				
				return;
			}
			
			u1 += t1;
			
			u2 += t2;
			
			u3 += t3;
			
			fpT += fpN;
		}
	}
	
	/**
	 * 水平線の生成
	 * 
	 * @param lines 線描画クラス
	 * @param comAndPram コマンドと座標値
	 */
	private void addHorizontal(PathRenderer lines, int[] comAndPram){
		
		for(int i = 1; i < comAndPram.length; i++){
			// コマンドが大文字の場合(絶対座標値)
			if(comAndPram[0] == 'H'){
				
				// H keeps y at lines.fpNy; h moves x only. Each value adds one point.
				lines.addPoint(comAndPram[i], lines.fpNy);
			}else{
				lines.addRelativePoint(comAndPram[i], 0);
			}
		}
	}
	
	/**
	 * 直線の生成
	 * 
	 * @param lines 線描画クラス
	 * @param comAndPram コマンドと座標値
	 */
	private void addLine(PathRenderer lines, int[] comAndPram){
		
		for(int i = 1; i < comAndPram.length; i += 2){
			// コマンドが大文字の場合(絶対座標値)
			if(comAndPram[0] == 'L'){
				
				lines.addPoint(comAndPram[i], comAndPram[i + 1]);
			}else{
				lines.addRelativePoint(comAndPram[i], comAndPram[i + 1]);
			}
		}
	}
	
	/**
	 * 線クラスの生成
	 * 
	 * @param matrix アフィン行列
	 * @param fpCpx 現在のポインタX座標
	 * @param fpCpy 現在のポインタY座標
	 * @param comAndPram コマンドと座標値
	 */
	private PathRenderer createLines(AffineMatrix matrix, int fpCpx, int fpCpy, int[] comAndPram){
		
		PathRenderer lines = new PathRenderer();
		// 絶対座標値
		if(comAndPram[0] == 'M'){
			
			// An absolute M uses its coordinates directly. A relative m adds the previous subpath
			// start, which is 0,0 for the first one.
			lines.newLines(this, comAndPram[1], comAndPram[2], matrix);
		}else{
			lines.newLines(this, fpCpx + comAndPram[1], fpCpy + comAndPram[2], matrix);
		}
		
		return lines;
	}
	
	/**
	 * SVGコマンドを数値で生成する
	 * 
	 * @param command SVGコマンド
	 * @param splapth 分割されたパスデータ
	 * @param i 読み込み開始ポインタ値
	 * @return SVGコマンドと座標値の配列
	 */
	private int[] makeCommand(char command, String[] splapth, int i){
		
		// Only tokens starting with a digit or '-' count as numbers. One starting with anything
		// else, such as '.' or '+', ends the list and is taken as the next command letter.
		int dataNum = 0;
		// 座標値の数を算出
		for(int j = i; j < splapth.length; j++){
			// 数字の場合
			char ch = splapth[j].charAt(0);
			
			if(Character.isDigit(ch) || (ch == '-')){
				
				dataNum++;
			}else{
				break;
			}
		}
		
		int[] comAndPram = new int[dataNum + 1];
		// コマンド情報を配列に加える
		comAndPram[0] = command;
		// 座標値を配列に加える
		for(int j = 1, jEnd = i; jEnd < splapth.length; ){
			// 数字の場合
			char ch = splapth[jEnd].charAt(0);
			
			if(Character.isDigit(ch) || (ch == '-')){
				
				comAndPram[j++] = FixedPoint.toFP(splapth[jEnd++]);
			}else{
				break;
			}
		}
		
		return comAndPram;
	}
	
	/**
	 * SVGパスを描画データに加工する
	 * 
	 * @param fpMovingWRate 水平方向基準係数
	 * @param fpMovingHRate 垂直方向基準係数
	 * @return 描画データ(座標を含む)
	 */
	private PathRenderer[] makeLines(int fpMovingWRate, int fpMovingHRate){
		// アフィン変換モデルの設定
		AffineMatrix matrix = new AffineMatrix();
		//アフィン変換モデルのロード
		matrix.init(transform);
		// アフィン変換モデルの設定
		matrix.scale(fpMovingWRate, fpMovingHRate);
		// 輪郭要素による変換値算出
		matrix.mulScale(fpMovingWRate, fpMovingHRate);
		
		// nowLine stays null until the first moveto, so the list must start with m or M; every
		// other command draws into it.
		PathRenderer nowLine = null;
		
		PathRenderer[] lines = null;
		
		int[] command = null;
		
		int[] cubicPoint = null;
		
		int[] qPoint = null;
		
		for(int i = 0; i < commands.length; i++){
			// コマンドを配列として取得
			command = (int[])commands[i];
			// 座標取得コマンドの保持(小文字で取得)
			char ch = Character.toLowerCase((char)command[0]);
			// コマンド別の座標生成
			switch(ch){
			
				// Cubicベジェ曲線
				case 'c':
				
					cubicPoint = addCurve(nowLine, command);
				break;
				
				// 水平線
				case 'h':
				
					addHorizontal(nowLine, command);
				break;
				
				case 'l':
				
					addLine(nowLine, command);
				break;
				
				case 'm':
				
					int fpCpy = 0;
					
					int fpCpx = 0;
					// 現在のの座標取得
					if(nowLine != null){
						
						// A new moveto ends the previous subpath open. A relative m is then
						// measured from that subpath's fpSx and fpSy.
						nowLine.end(false);
						
						fpCpx = nowLine.fpSx;
						
						fpCpy = nowLine.fpSy;
					}
					// 座標生成
					nowLine = createLines(matrix, fpCpx, fpCpy, command);
					// 初回座標生成かのチェック
					if(lines == null){
						// There is one PathRenderer per subpath and the array grows by one each
						// time. With no commands the method returns null.
						lines = new PathRenderer[]{nowLine};
					}else{
						// 描画クラスに追加
						PathRenderer[] temp = new PathRenderer[lines.length + 1];
						// 既存座標を保持
						System.arraycopy(lines, 0, temp, 0, lines.length);
						// 座標追加
						temp[lines.length] = nowLine;
						
						lines = temp;
					}
				break;
				
				case 'q':
				
					qPoint = addQuadratic(nowLine, command);
				break;
				
				case 's':
				
					addSmoothCubic(nowLine, command, cubicPoint);
				break;
				
				case 't':
				
					addSmoothQuadratic(nowLine, command, qPoint);
				break;
				
				case 'v':
				
					addVertical(nowLine, command);
				break;
				
				case 'z':
				
					nowLine.end(true);
				break;
			}
			
			// Reflection state survives only across c/s (cubicPoint) and q/t (qPoint). Any other
			// command clears it, so a following s or t reflects about the current point.
			if(ch != 'c' &&  ch != 's'){
				
				cubicPoint = null;
			}
			
			if(ch != 'q' &&  ch != 't'){
				
				qPoint = null;
			}
		}
		
		return lines;
	}
	
	/**
	 * Quadraticベジェ曲線
	 * 
	 * @param lines 線描画クラス
	 * @param comAndPram コマンドと座標値
	 * @return Quadraticベジェ曲線の座標値
	 */
	private int[] addQuadratic(PathRenderer lines, int[] comAndPram){
		
		int[] qPoint = new int[]{0, 0};
		// 引数の数で繰り返し処理を行う
		for(int i = 1; i < comAndPram.length; i += 4){
			
			int fpCNX1 = comAndPram[i];
			
			int fpEX = comAndPram[i + 2];
			
			int fpCNY1 = comAndPram[i + 1];
			
			int fpEY = comAndPram[i + 3];
			// 相対座標
			if(comAndPram[0] == 'q'){
				
				fpCNX1 += lines.fpNx;
				
				fpEX += lines.fpNx;
				
				fpCNY1 += lines.fpNy;
				
				fpEY += lines.fpNy;
			}
			// ベジェ曲線の生成
			addBezier(lines, lines.fpNx, fpCNX1, fpEX, lines.fpNy, fpCNY1, fpEY);
			// 座標値を保持
			qPoint[0] = comAndPram[i];
			
			qPoint[1] = comAndPram[i + 1];
		}
		
		return qPoint;
	}
	
	/**
	 * Cubicベジェ曲線
	 * 
	 * @param lines 線描画クラス
	 * @param comAndPram コマンドと座標値
	 * @param c Cubicベジェ曲線の座標値
	 */
	private void addSmoothCubic(PathRenderer lines, int[] comAndPram, int[] c){
		
		// With no preceding c or s, the reflected control point is the current point itself. c is
		// updated in place, so a following s in makeLines sees the new value; when c was null the
		// update stays local.
		if(c == null){
			
			c = new int[]{lines.fpNx, lines.fpNy};
		}
		
		int[] fpTmpPont = new int[2];
		// 引数分繰り返し処理
		for(int i = 1; i < comAndPram.length; i += 4){
			// 相対座標算出
			getPointSymmetry(c[0], c[1], lines.fpNx, lines.fpNy, fpTmpPont);
			
			int fpCNX1 = comAndPram[i];
			
			int fpCNX2 = comAndPram[i + 2];
			
			int fpCNY1 = comAndPram[i + 1];
			
			int fpCNY2 = comAndPram[i + 3];
			// 相対座標
			if(comAndPram[0] == 's'){
				
				fpCNX1 += lines.fpNx;
				
				fpCNX2 += lines.fpNx;
				
				fpCNY1 += lines.fpNy;
				
				fpCNY2 += lines.fpNy;
			}
			// ベジェ曲線生成
			addBezier(lines, lines.fpNx, fpTmpPont[0], fpCNX1, fpCNX2, lines.fpNy, fpTmpPont[1], fpCNY1, fpCNY2);
			// 座標を保持
			c[0] = comAndPram[i];
			
			c[1] = comAndPram[i + 1];
		}
	}
	
	/**
	 * Quadraticベジェ曲線
	 * 
	 * @param lines 線描画クラス
	 * @param comAndPram コマンドと座標値
	 * @param p Quadraticベジェ曲線の座標値
	 */
	private void addSmoothQuadratic(PathRenderer lines, int[] comAndPram, int[] p){
		
		if(p == null){
			
			p = new int[]{lines.fpNx, lines.fpNy};
		}
		
		int[] fpTmpPont = new int[2];
		// 引数分繰り返し処理
		for(int i = 1; i < comAndPram.length; i += 2){
			// 相対ポインタ算出
			getPointSymmetry(p[0], p[1], lines.fpNx, lines.fpNy, fpTmpPont);
			
			int fpEX = comAndPram[i];
			
			int fpEY = comAndPram[i + 1];
			// 相対座標
			if(comAndPram[0] == 't'){
				
				fpEX += lines.fpNx;
				
				fpEY += lines.fpNy;
			}
			// ベジェ曲線生成
			addBezier(lines, lines.fpNx, fpTmpPont[0], fpEX, lines.fpNy, fpTmpPont[1], fpEY);
			
			// The reflected point becomes the base for the next pair, so chained t segments stay
			// smooth.
			p[0] = fpTmpPont[0];
			
			p[1] = fpTmpPont[1];
		}
	}
	
	/**
	 * 垂直線の生成
	 * 
	 * @param lines 線描画クラス
	 * @param comAndPram コマンドと座標値
	 */
	private void addVertical(PathRenderer lines, int[] comAndPram){
		// 引数分繰り返し処理
		for(int i = 1; i < comAndPram.length; i++){
			// 絶対座標
			if(comAndPram[0] == 'V'){
				
				lines.addPoint(lines.fpNx, comAndPram[i]);
			}else{
				lines.addRelativePoint(0, comAndPram[i]);
			}
		}
	}
	
	/**
	 * 座標を外部変換する
	 * 
	 * @param fpMovingWRate 水平方向基準係数
	 * @param fpMovingHRate 垂直方向基準係数
	 */
	public void changeBaseRate(int fpMovingWRate, int fpMovingHRate){
		
		fpBaseWRate = fpMovingWRate;
		
		fpBaseHRate = fpMovingHRate;
		
		// Lines are rebuilt at once. positioning reuses fpBaseWRate and fpBaseHRate whenever
		// drawLines is null.
		drawLines = null;
		// 座標値を生成
		drawLines = makeLines(fpMovingWRate, fpMovingHRate);
	}
	
	/**
	 * (非 Javadoc)
	 * 
	 * @see jp.co.a.a.svg.SvgElement#dispose()
	 */
	@Override
	public void dispose(){
		// SVGコマンドの初期化
		commands = null;
		// 座標値の初期化
		if(drawLines != null){
			// After dispose, commands and drawLines are both null, so positioning and
			// changeBaseRate can no longer rebuild lines.
			drawLines = null;
		}
	}
	
	/**
	 * 描画処理
	 * 
	 * @param drawer 描画先
	 * @param canvas 描画ドライバクラス
	 * @param nBufferSurfaceLine 未使用
	 * @param x 描画領域X座標
	 * @param y 描画領域Y座標
	 * @param width 描画領域幅
	 * @param height 描画領域高さ
	 */
	@Override
	public void draw(BitmapSurface drawer, CanvasDrawer canvas, int nBufferSurfaceLine, int x, int y, int width, int height){
		
		// Only subpaths that are visible and overlap the requested region are drawn.
		if(drawLines != null){
			// 描画領域の垂直方向を維持しながら繰り返す
			for(int i = 0; i < drawLines.length; i++){
				// 描画領域にパスデータの座標範囲が合致しているか
				if(drawLines[i].isVisible() && 
						isContainsRegion(x, y, x + width, y + height,
								drawLines[i].rx1, drawLines[i].ry1, drawLines[i].rx2, drawLines[i].ry2, true)){
					// 描画の実行
					drawLines[i].draw(canvas, fpViewWRate, fpViewHRate, x, y, width, height);
				}
			}
		}
	}
	
	/**
	 * ベジェ曲線制御のための対象ポインタ座標を算出する
	 * 
	 * @param fpA1x 対象ポインタX
	 * @param fpA1y 対象ポインタY
	 * @param fpAx 現在のポインタX
	 * @param fpAy 現在のポインタY
	 * @param fpP 算出した座標の格納先
	 */
	void getPointSymmetry(int fpA1x, int fpA1y, int fpAx, int fpAy, int[] fpP){
		// 対象座標をX座標で設定
		fpP[0] = fpAx - (fpA1x - fpAx);
		// y座標
		if((fpAx - fpA1x) != 0){
			
			// Reflects A1 through A: x = 2Ax - A1x, and y follows the line through both points,
			// which comes to 2Ay - A1y up to fixed-point rounding. The vertical case avoids
			// dividing by zero. A1 (1,1) and A (3,2) give (5,3).
			fpP[1] = FixedMath.Mul(FixedMath.Div(fpAy - fpA1y, fpAx - fpA1x), fpP[0] - fpA1x) + fpA1y;
		}else{
			fpP[1] = fpAy - fpA1y + fpAy;
		}
	}
	
	/**
	 * 描画範囲の計算
	 * 
	 * @param fpViewWRate 水平方向の表示比率
	 * @param fpViewHRate 垂直方向の表示比率
	 */
	@Override
	public void positioning(int fpViewWRate, int fpViewHRate){
		// 表示要素のチェック
		if(!drawStroke && !drawFill && xLinkHref == null){
			// With no stroke, no fill and no link target, no lines are built.
			isVisible = false;
			
			return;
		}
		// 座標値を生成
		if(drawLines == null){
			
			drawLines = makeLines(fpBaseWRate, fpBaseHRate);
		}
		//垂直、水平方向の変換値を設定
		this.fpViewWRate = FixedMath.Div(fpViewWRate, fpBaseWRate);
		
		// Lines were built at the base rate, so only the ratio of view rate to base rate is
		// applied here; base 1.0 and view 2.0 give 2.0.
		this.fpViewHRate = FixedMath.Div(fpViewHRate, fpBaseHRate);
		// 各要素の座標範囲を算出
		for(int i = 0; i < drawLines.length; i++){
			
			drawLines[i].calcDrawArea(this.fpViewWRate, this.fpViewHRate);
		}
		// 基準座標範囲を設定
		rx1 = drawLines[0].rx1;
		
		ry1 = drawLines[0].ry1;
		
		rx2 = drawLines[0].rx2;
		
		ry2 = drawLines[0].ry2;
		// 座標範囲を算出
		for(int i = 1; i < drawLines.length; i++){
			
			// The element's bounds are the union over all subpaths, seeded from drawLines[0], so
			// at least one subpath is needed. Equal corners mean there is nothing to draw.
			rx1 = (drawLines[i].rx1 < rx1 ? drawLines[i].rx1 : rx1);
			
			ry1 = (drawLines[i].ry1 < ry1 ? drawLines[i].ry1 : ry1);
			
			rx2 = (drawLines[i].rx2 > rx2 ? drawLines[i].rx2 : rx2);
			
			ry2 = (drawLines[i].ry2 > ry2 ? drawLines[i].ry2 : ry2);
		}
		// 描画データ有無の判定
		isVisible = rx1 != rx2 || ry1 != ry2;
	}
}
