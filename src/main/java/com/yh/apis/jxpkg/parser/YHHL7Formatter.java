/*
 * Builds a one-line text frame in a StringBuilder. start writes {YH|;,:|, callers then append
 * values each followed by a level separator, and finish closes the frame with }. The plain add
 * methods append with no separator, so the caller supplies the separator themselves.
 */
package com.yh.apis.jxpkg.parser;

public class YHHL7Formatter implements YHHL7 {
	private StringBuilder data;
	
	public YHHL7Formatter() {
		data=new StringBuilder();
	}
	
	public String formated(){
		return data.toString();
	}
	
	public void start(){
		addMH();
		addLogo();
		addTopSep();
		// Declares levels 1 to 3, giving ;,: between the two | marks.
		addSepLevel(3);
		addTopSep();
	}
	
	public void finish() {
		addMT();
	}

	public void addMH(){
		data.append(MARK_HEAD);
	}
	public void addMT(){
		data.append(MARK_TAIL);
	}
	public void addLineMark(){
		data.append("\n");
	}
	public void addLogo(){
		data.append(MARK_LOGO);
	}
	public void addSepLevel(int level){
		for(int i=1;i<=level;i++){
			data.append(SEP[i]);
		}
	}
	public void addTopSep(){
		data.append(TOP_SEP);
	}
	public void addFirstSep(){
		data.append(FIRST_SEP);
	}
	public void addSecondSep(){
		data.append(SECOND_SEP);
	}
	public void addThirdSep(){
		data.append(THIRD_SEP);
	}
	
	/**
	 * Values go through StringBuilder.append, so a null becomes the text null.
	 */
	public void addFirstWithSep(Object o){
		data.append(o);
		addFirstSep();
	}
	public void addSecondWithSep(Object o){
		data.append(o);
		addSecondSep();
	}
	public void addThirdWithSep(Object o){
		data.append(o);
		addThirdSep();
	}
	
	public void addFirst(Object o){
		data.append(o);
	}
	public void addSecond(Object o){
		data.append(o);
	}
	public void addThird(Object o){
		data.append(o);
	}
	
}
