// Stand-in for Simple Facebook's SimpleFacebook (Facebook sign-in): the type alone, as the code only holds a reference.
package com.sromku.simple.fb;

public class SimpleFacebook {
}
