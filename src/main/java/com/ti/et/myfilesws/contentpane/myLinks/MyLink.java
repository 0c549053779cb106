package com.ti.et.myfilesws.contentpane.myLinks;

import javax.swing.Icon;

public class MyLink {

	//variables to specify each link
	private String name="";
	private String path="";
	private String emptyNameDes="";
	private boolean isDefault=false;

	public MyLink()	{}

	public MyLink(String des){
		
		emptyNameDes=des;
	}
	
	public MyLink(String name, String path,String des) {

		this.name=name;
		this.path=path;
		emptyNameDes=des;
	}
	
	public MyLink(String name, String path,boolean isDefault) {

		this.name=name;
		this.path=path;
		this.isDefault=isDefault;
	}

	public boolean isNameEmpty(){

		// This is the only emptiness check that tolerates a null name; isDataValid and toString
		// callers rely on name being non-null.
		return name == null || name.equalsIgnoreCase("");
	}

	public boolean isPathEmpty(){

		return path.equalsIgnoreCase("");
	}
	
	// Set this MyLink as default link
	public void setAsDefaultLink(boolean input){
		isDefault=input;
	}
	
	public boolean isDefaultLink(){
		return isDefault;
	}
	
	public boolean isDataValid() {

		// A link is valid only when both its name and its path are non-empty.
		if (!name.equalsIgnoreCase("")) {
			if (!path.equalsIgnoreCase("")) {
				return true;
			}
		}
		return false;
	} 

	public String getNameText(){

		return name;
	}

	public void setNameText(String inputName){

		// Stored values are trimmed, so a name of only spaces becomes empty and toString then
		// shows the description.
		name = inputName.trim();
	}
	
	public String getPath(){

		return path;
	}

	public void setPath(String inputPath){

		path = inputPath.trim();
	}

	public String toString(){
		
		// In case link name is empty, the description will be shown
		if(isNameEmpty())
			return emptyNameDes;
		else
			return name;
	}
	
	public Icon getIcon(){
		return null;
	}
	
	// Set description which will be appeared with predefined link
	public void setDescription(String des){
		emptyNameDes=des;
	}
	
	// Get description which will be appeared with predefined link
	public String getDescription(){
		return emptyNameDes;
	}
}
