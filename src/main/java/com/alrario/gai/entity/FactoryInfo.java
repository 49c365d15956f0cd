/*
 * Plain holder for a factory's name, CID, address and an int distance.
 */
package com.alrario.gai.entity;

public class FactoryInfo {
    public String name;
    public String CID;
    public String address;
    public int distance;
}
